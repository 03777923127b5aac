// Stand-in for Slimefun's Category: the item that shows a category.
package me.mrCookieSlime.Slimefun.Objects;

import org.bukkit.inventory.ItemStack;

public class Category {
    private final ItemStack item;

    public Category(ItemStack item, int tier) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
