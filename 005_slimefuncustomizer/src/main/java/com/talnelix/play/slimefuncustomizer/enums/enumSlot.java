/*
 * Lists six equipment slots, each pairing its slot name with an icon item: a diamond sword, a
 * shield, or a diamond armor piece.
 */
package com.talnelix.play.slimefuncustomizer.enums;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum enumSlot {


    mainhand("mainhand", new ItemStack(Material.DIAMOND_SWORD)),
    offhand("offhand", new ItemStack(Material.SHIELD)),
    feet("feet", new ItemStack(Material.DIAMOND_BOOTS)),
    legs("legs", new ItemStack(Material.DIAMOND_LEGGINGS)),
    chest("chest",new ItemStack(Material.DIAMOND_CHESTPLATE)),
    head("head", new ItemStack(Material.DIAMOND_HELMET));

    private final String slot;
    private final ItemStack icon;
    enumSlot(String _slot, ItemStack _icon) {
        this.slot = _slot;
        this.icon = _icon;
    }

    public String getSlot() {
        return slot;
    }

    public ItemStack getIcon() {
        // A clone is returned so a caller that changes the stack cannot alter the single icon
        // shared by every use of this constant.
        return this.icon.clone();
    }
}
