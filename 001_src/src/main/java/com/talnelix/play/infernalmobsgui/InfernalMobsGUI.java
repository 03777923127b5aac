/*
 * Bukkit plugin entry point that looks up the loot-providing plugin when enabled, builds the
 * single loot menu and registers a click listener. It then opens that menu for players who run the
 * img command. It also holds static state that the menus share: the loot YAML file and its parsed
 * configuration, loaded once when the class is initialised, plus this plugin instance and the
 * other plugin's handle. Static helpers set display names and append lore for menu icons and
 * entries.
 */
package com.talnelix.play.infernalmobsgui;

import com.talnelix.play.infernalmobsgui.menus.LootMenu;
import com.talnelix.play.infernalmobsgui.menus.Menu;
import com.talnelix.play.infernalmobsgui.listeners.ClickListener;

import io.hotmail.com.jacob_vejvoda.infernal_mobs.infernal_mobs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class InfernalMobsGUI extends JavaPlugin {
	/**
	 * Relative path, so it resolves against the server's working directory; the same File is used
	 * both to load lootConfig and to save it after edits.
	 */
	public static File dataFile = new File("plugins" + File.separator + "InfernalMobs" + File.separator + "loot.yml");
	/**
	 * Parsed during class initialisation, before onEnable runs; the menus edit this in-memory copy
	 * and write it back with save, and the plugin does not re-read the file afterwards.
	 */
	public static YamlConfiguration lootConfig = YamlConfiguration.loadConfiguration(dataFile);
    public static InfernalMobsGUI instance;
    private static ClickListener listener;
    public static infernal_mobs infernalMobs;

	/**
	 * Menus keyed by name; only InterfaceDrops is put in, and onCommand looks it up by that same
	 * key.
	 */
	public HashMap<String, Menu> menus;
	
	public InfernalMobsGUI() {
        this.menus = new HashMap<String, Menu>();
	}

    @Override
    public void onEnable() {
        instance = this;
        // A missing plugin gives null, which casts without error; only a console line is printed
        // and enabling goes on with infernalMobs left null.
        Plugin plugin = Bukkit.getPluginManager().getPlugin("InfernalMobs");

        infernalMobs = (infernal_mobs) plugin;
        if (infernalMobs == null) {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!InfernalMobs Not Found!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        menus.put("InterfaceDrops", new LootMenu());

        // Without this registration no inventory events reach the listener.
        listener = new ClickListener();
        PluginManager pm = instance.getServer().getPluginManager();
        pm.registerEvents(listener, instance);

    }
    @Override
    public void onDisable() {

    }
    /**
     * Changes the passed item's meta in place and returns a copy, so the original also carries the
     * new name while the caller gets a separate stack.
     */
    public static ItemStack withDisplayName(ItemStack item, String displayname) {
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(displayname);
        item.setItemMeta(im);
        return item.clone();
    }
    /**
     * Appends lines after any existing lore; an item without meta comes back as an unchanged
     * clone, while one with meta is modified and the same instance is returned.
     */
    private static ItemStack addLore(boolean isOverriding, ItemStack item, String... lines) {
        if (item.hasItemMeta()) {
            ItemMeta im = item.getItemMeta();
            List lore = new ArrayList();
            if(im.hasLore()) lore = im.getLore();
            for (String line: lines) {
                lore.add(line);
            }
            im.setLore(lore);
            item.setItemMeta(im.clone());
            return item;
        }
        return item.clone();
    }
    public static ItemStack addLore(ItemStack item, String... lines) {

        return addLore(false, item, lines);
    }

    @SuppressWarnings("deprecation")
    private static boolean matchesItem(ItemStack item, ItemStack comp, boolean checkLore) {
        if (item == null) {
            if (comp == null) {
                return true;
            }
            return false;
        }
        if (comp == null) {
            return false;
        }
        if (item.getType() != comp.getType()) {
            return false;
        }
        if (item.getAmount() < comp.getAmount()) {
            return false;
        }

        if (item.hasItemMeta() && comp.hasItemMeta()) {
            if (item.getItemMeta().hasDisplayName() && comp.getItemMeta().hasDisplayName()) {
                if (!item.getItemMeta().getDisplayName().equals(comp.getItemMeta().getDisplayName())) {
                    return false;
                }
            }
            else {
                if (item.getItemMeta().hasDisplayName() || comp.getItemMeta().hasDisplayName()) {
                    return false;
                }
            }
            // With lore checking on, a match needs either no lore on both, or lore only on item
            // with every line starting with the aqua Titan prefix; both having lore fails.
            if (checkLore) {
                if (item.getItemMeta().hasLore() && !comp.getItemMeta().hasLore()) {
                    for (String lore : item.getItemMeta().getLore()) {
                        if (!lore.startsWith(ChatColor.AQUA + "Titan")) {
                            return false;
                        }
                    }
                }
                else {
                    if (item.getItemMeta().hasLore() || comp.getItemMeta().hasLore()) {
                        return false;
                    }
                }
            }
            return true;
        }
        if (!item.hasItemMeta() && !comp.hasItemMeta()) {
            return true;
        }
        return false;
    }
	
	
	
    /**
     * Opens the loot menu for players using the img label who hold img.admin or img.use; anyone
     * else, the console included, gets no reply. Returning true in every case keeps Bukkit from
     * printing the command's usage message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        if ((sender instanceof Player)){
            if (commandLabel.equalsIgnoreCase("img")) {
                if (sender.hasPermission("img.admin") || sender.hasPermission("img.use")) {
                    Menu menu = menus.get("InterfaceDrops");
                    menu.open((Player) sender);

                }
            }
        }
        return true;
    }
}
