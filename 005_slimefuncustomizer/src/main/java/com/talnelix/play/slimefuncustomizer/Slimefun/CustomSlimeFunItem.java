/*
 * Holds one user-defined Slimefun item and writes its name, cost, crafter, result, target and
 * recipe to the shared books config. The two-argument constructor takes a fresh id from the
 * plugin's masterID counter, while the three-argument one reuses a known id. New items start with
 * crafter 2, a nine-slot recipe and the gear category, and setWhere switches the category by name.
 */
package com.talnelix.play.slimefuncustomizer.Slimefun;

import com.talnelix.play.slimefuncustomizer.SlimefunCustomizer;

import me.mrCookieSlime.Slimefun.Objects.Category;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class CustomSlimeFunItem {
    private String name;
    private ItemStack[] recipe;
    private ItemStack makes;
    private String where;
    private Category category;
    private int id = 0;
    private int cost = 0;
    private int crafter = 0;
    /**
     * The counter is incremented and saved before use, so a counter of 7 gives this item id 8 and
     * stores 8 even if save() never runs.
     */
    public CustomSlimeFunItem(String name, int cost) {
        this.name = name;
        this.cost = cost;
        this.crafter = 2;
        SlimefunCustomizer.instance.masterID++;
        this.id = SlimefunCustomizer.instance.masterID;
        SlimefunCustomizer.books.setValue("masterID", SlimefunCustomizer.instance.masterID);
        SlimefunCustomizer.books.save();
        recipe = new ItemStack[9];
        category =  CustomCategories.SLIMEFUN_GEAR;
    }

    /**
     * masterID is left unchanged here, so the id passed in must not be above the counter, or a
     * later new item could receive the same id.
     */
    public CustomSlimeFunItem(String name, int cost, int id) {
        this.name = name;
        this.cost = cost;
        this.crafter = 2;
        this.id = id;
        recipe = new ItemStack[9];
        category =  CustomCategories.SLIMEFUN_GEAR;
    }

    /**
     * Every key is prefixed with the id. An empty recipe slot removes its key.
     */
    public void save() {
        // Keys look like 8.name and then 8.recipe-0 to 8.recipe-8, one per slot of the current
        // array, followed by a single books.save().
        SlimefunCustomizer.books.setValue(id+".id", id);
        SlimefunCustomizer.books.setValue(id+".name", name);
        SlimefunCustomizer.books.setValue(id+".cost", cost);
        SlimefunCustomizer.books.setValue(id+".crafter", crafter);
        SlimefunCustomizer.books.setValue(id+".makes", makes);
        SlimefunCustomizer.books.setValue(id+".where", where);
        for(int i = 0; i < recipe.length; i++) {
            SlimefunCustomizer.books.setValue(id+".recipe-"+ i, recipe[i]);
        }
        SlimefunCustomizer.books.save();
    }

    public void setCrafter(int newValue) {
        this.crafter = newValue;
    }

    public void setCost(int newValue) {
        this.cost = newValue;
    }

    public void setName(String newValue) {
        this.name = newValue;
    }

    public int getCrafter() {
        // A negative crafter is reset to 2 and kept, so this getter can change state; zero and
        // positive values pass through.
        if (this.crafter < 0) {
            this.crafter = 2;
        }
        return crafter;
    }

    public Category getCategory() {
        if (category == null) {
            category = CustomCategories.SLIMEFUN_GEAR;
        }
        return category;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        // Colors are stripped so a colored label still matches the plain AllCats keys; an unknown
        // name leaves category null until getCategory falls back to gear.
        this.where = ChatColor.stripColor(where);
        this.category = CustomCategories.AllCats.get(this.where);
    }

    public ItemStack getMakes() {
        return makes;
    }

    public void setMakes(ItemStack makes) {
        this.makes = makes;
    }

    public ItemStack[] getRecipe() {
        return recipe;
    }

    public void setRecipe(ItemStack[] recipe) {
        this.recipe = recipe;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }

    public int getId() {
        return id;
    }
}
