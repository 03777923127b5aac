// Stand-in for Slimefun's SlimefunItem: an item with an id, its category, the machine that makes it and
// the recipe; register() records it with Slimefun.
package me.mrCookieSlime.Slimefun.Objects.SlimefunItem;

import java.util.Arrays;

import me.mrCookieSlime.Slimefun.Lists.RecipeType;
import me.mrCookieSlime.Slimefun.Objects.Category;
import me.mrCookieSlime.Slimefun.api.Slimefun;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class SlimefunItem {
    private final Category category;
    private final ItemStack item;
    private final String id;
    private final RecipeType recipeType;
    private final ItemStack[] recipe;

    public SlimefunItem(Category category, ItemStack item, String id, RecipeType recipeType, ItemStack[] recipe) {
        this.category = category;
        this.item = item;
        this.id = id;
        this.recipeType = recipeType;
        this.recipe = recipe;
    }

    public String getID() {
        return id;
    }

    public Category getCategory() {
        return category;
    }

    public RecipeType getRecipeType() {
        return recipeType;
    }

    public ItemStack[] getRecipe() {
        return recipe;
    }

    /**
     * The item's display name.
     */
    public String getName() {
        return item.getItemMeta().getDisplayName();
    }

    public void register() {
        Slimefun.ITEMS.add(this);
        System.out.println("[Slimefun] Registered item " + id + ": " + item + " in " + ChatColor.stripColor(category.getItem().getItemMeta().getDisplayName())
                + ", made in the " + recipeType.getMachine().getName() + " from " + Arrays.toString(recipe));
    }
}
