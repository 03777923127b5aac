// Stand-in for Slimefun's RecipeType: the machines a recipe can be made in.
package me.mrCookieSlime.Slimefun.Lists;

import me.mrCookieSlime.CSCoreLibPlugin.general.Inventory.Item.CustomItem;
import me.mrCookieSlime.Slimefun.Objects.SlimefunItem.SlimefunItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class RecipeType {
    public static final RecipeType ARMOR_FORGE = new RecipeType("ARMOR_FORGE", "Armor Forge");
    public static final RecipeType COMPRESSOR = new RecipeType("COMPRESSOR", "Compressor");
    public static final RecipeType ENHANCED_CRAFTING_TABLE = new RecipeType("ENHANCED_CRAFTING_TABLE", "Enhanced Crafting Table");
    public static final RecipeType HEATED_PRESSURE_CHAMBER = new RecipeType("HEATED_PRESSURE_CHAMBER", "Heated Pressure Chamber");
    public static final RecipeType JUICER = new RecipeType("JUICER", "Juicer");
    public static final RecipeType MAGIC_WORKBENCH = new RecipeType("MAGIC_WORKBENCH", "Magic Workbench");
    public static final RecipeType ORE_CRUSHER = new RecipeType("ORE_CRUSHER", "Ore Crusher");
    public static final RecipeType ORE_WASHER = new RecipeType("ORE_WASHER", "Ore Washer");
    public static final RecipeType PRESSURE_CHAMBER = new RecipeType("PRESSURE_CHAMBER", "Pressure Chamber");
    public static final RecipeType SMELTERY = new RecipeType("SMELTERY", "Smeltery");

    private final SlimefunItem machine;

    private RecipeType(String id, String name) {
        this.machine = new SlimefunItem(null, new CustomItem(new ItemStack(Material.FURNACE), name), id, this, new ItemStack[9]);
    }

    public SlimefunItem getMachine() {
        return machine;
    }
}
