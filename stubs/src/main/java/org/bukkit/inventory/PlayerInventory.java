// Stand-in for the Bukkit API's PlayerInventory: the item in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);

    /**
     * The stack itself, so changes made to it stay in the hand; an air stack when the hand is empty.
     */
    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item == null ? new ItemStack(Material.AIR) : item.clone();
    }
}
