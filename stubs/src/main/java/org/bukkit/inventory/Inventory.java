// Stand-in for the Bukkit API's Inventory: numbered slots and a title.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String name;

    public Inventory(int size, String name) {
        this.items = new ItemStack[size];
        this.name = name;
    }

    public int getSize() {
        return items.length;
    }

    /**
     * The title.
     */
    public String getName() {
        return name;
    }

    /**
     * The stack in the slot itself, so changes made to it stay in the inventory; null when empty.
     */
    public ItemStack getItem(int index) {
        return items[index];
    }

    /**
     * Stores a copy; null or air empties the slot.
     */
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }
}
