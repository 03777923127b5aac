/*
 * Base for chest-style menus, where subclasses override the title, display, click, close and save
 * hooks. Shared pane and book items fill their layouts, and isMe matches an open inventory to a
 * menu by its title prefix.
 */
package com.talnelix.play.slimefuncustomizer.interfaces;

import com.talnelix.play.slimefuncustomizer.SlimefunCustomizer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InterfaceSFC {
    public String name;
    /**
     * Filler and label items are built once per instance for subclasses to place in their layouts.
     */
    protected final ItemStack blueBlank = SlimefunCustomizer.changeName(new ItemStack(Material.BLUE_STAINED_GLASS_PANE),"-");
    protected final ItemStack grayBlank = SlimefunCustomizer.changeName(new ItemStack(Material.GRAY_STAINED_GLASS),"-");
    protected final ItemStack infoButton = SlimefunCustomizer.changeName(new ItemStack(Material.MAGENTA_GLAZED_TERRACOTTA),"Makes");
    protected final ItemStack CatBook = SlimefunCustomizer.changeName(new ItemStack(Material.ENCHANTED_BOOK),"");

    public InterfaceSFC(String name)
    {
        this.name = name;
    }
    /**
     * The default handles no click and returns false.
     */
    public boolean InvEvent(Inventory checkInv, Player player, int RawSlot, ClickType clickType) { return false;}
    public void InvClose(Inventory checkInv, Player player) {}
    public void showInventory(Player sender){}
    public boolean isMe(Inventory checkInv)
    {

        // The match is by prefix, so a title with text appended after getTitle still counts as
        // this menu.
        if(checkInv.getName().startsWith(getTitle()))
        {
            return true;
        }
        return false;
    }
    public String getTitle() { return "";}
    public String getName() { return name;}
    /**
     * The fallback save only tells the player and returns false, since nothing is stored.
     */
    public boolean save(Inventory eventInv, Player who) {
        SlimefunCustomizer.sendMessage(who, "I'm empty inside :(");
        return false;
    }
}
