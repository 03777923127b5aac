/*
 * Defines three Slimefun categories for extra gear, tools and parts, each shown as a diamond item
 * with a click hint and built with the same second argument 5. It also registers them in a shared
 * map keyed by their plain names, which CustomSlimeFunItem.setWhere uses to pick a category.
 */
package com.talnelix.play.slimefuncustomizer.Slimefun;

import java.util.HashMap;

import me.mrCookieSlime.CSCoreLibPlugin.general.Inventory.Item.CustomItem;
import me.mrCookieSlime.Slimefun.Objects.Category;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CustomCategories {
    /**
     * Keys carry no color codes, so callers must strip colors before a lookup; any name not listed
     * returns null.
     */
    public static HashMap<String, Category> AllCats = new HashMap<String, Category>();
    public static final Category SLIMEFUN_GEAR = new Category(new CustomItem(new ItemStack(Material.DIAMOND_BOOTS), "&5Extra Gear", "", "&a >Click to open"), 5);
    public static final Category SLIMEFUN_TOOLS = new Category(new CustomItem(new ItemStack(Material.DIAMOND_HOE), "&5Extra Tools", "", "&a >Click to open"), 5);
    public static final Category SLIMEFUN_PARTS = new Category(new CustomItem(new ItemStack(Material.DIAMOND), "&5Extra Parts", "", "&a >Click to open"), 5);

    static {
        try {
            AllCats.put("Extra Gear", SLIMEFUN_GEAR);
            AllCats.put("Extra Tools", SLIMEFUN_TOOLS);
            AllCats.put("Extra Parts", SLIMEFUN_PARTS);

        } catch (Exception localException) {
        }
    }

}
