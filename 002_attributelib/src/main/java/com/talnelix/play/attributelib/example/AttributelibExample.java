/*
 * Loads Attributelib from a jar onto a 1.13 StandInServer and calls each of its static helpers in
 * turn. Each helper call's results are printed: adding a modifier (also to a stack with no meta),
 * removing one of two, clearing all, a lore-aware similarity check, and the server version. Every
 * item comes from named(), so every output can be told apart by its display name.
 */
package com.talnelix.play.attributelib.example;

import java.io.File;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.talnelix.play.attributelib.Attributelib;
import com.talnelix.play.attributelib.attributes;
import com.talnelix.play.attributelib.slot;

/**
 * Starts the stand-in server with Attributelib loaded from its jar and makes each of its calls from
 * outside its package, on an item of its own, printing the item after each.
 */
public class AttributelibExample {
    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start("v1_13_R2", "Steve");
        // The jar path comes from the first argument, or else from a path relative to the working
        // directory.
        server.loadPlugin(new File(args.length > 0 ? args[0] : "002_attributelib/target/Attributelib.jar"));

        ItemStack sword = Attributelib.setAtribute(named(Material.DIAMOND_SWORD, "Blade"), attributes.attackDamage, slot.mainhand, 7);
        StandInServer.print("setAtribute: " + sword);
        // A new ItemStack here has no meta; the tests show setAtribute returns such a stack
        // itself, unchanged.
        StandInServer.print("setAtribute, no meta: " + Attributelib.setAtribute(new ItemStack(Material.IRON_SWORD), attributes.attackDamage, slot.mainhand, 7));

        ItemStack helmet = Attributelib.setAtribute(named(Material.DIAMOND_HELMET, "Cap"), attributes.armor, slot.head, 3);
        // Two modifiers on the head slot, so that removing armor visibly leaves maxHealth in
        // place.
        helmet = Attributelib.setAtribute(helmet, attributes.maxHealth, slot.head, 4);
        StandInServer.print("removeAtribute: " + Attributelib.removeAtribute(helmet, attributes.armor, slot.head));

        ItemStack boots = Attributelib.setAtribute(named(Material.DIAMOND_BOOTS, "Treads"), attributes.movementSpeed, slot.feet, 0.1);
        StandInServer.print("clearAtribute: " + Attributelib.clearAtribute(boots));

        ItemStack pick = named(Material.DIAMOND_PICKAXE, "Digger");
        ItemMeta meta = pick.getItemMeta();
        meta.setLore(Arrays.asList(ChatColor.AQUA + "Titan I"));
        pick.setItemMeta(meta);
        ItemStack plain = named(Material.DIAMOND_PICKAXE, "Digger");
        // Only the first stack has lore, and its line starts with aqua "Titan". With lore checking
        // on, that case compares as similar in the tests.
        StandInServer.print("isItemSimiliar: " + pick + " / " + plain + ": " + Attributelib.isItemSimiliar(pick, plain, true));

        // Prints the server package version, v1_13_R2 here.
        StandInServer.print("getVersion: " + Attributelib.getVersion());
    }

    /**
     * Builds a stack with a display name. The edited meta is written back with setItemMeta, so the
     * name ends up on the returned stack.
     */
    private static ItemStack named(Material type, String name) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}
