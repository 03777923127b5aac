/*
 * Forwards inventory clicks to the plugin's menus. registerListeners hooks this listener into the
 * server through the shared InfernalMobsGUI.instance, and from then on onInventoryClick checks
 * each entry of that instance's menus map against the clicked inventory's name.
 */
package com.talnelix.play.infernalmobsgui.listeners;

import com.talnelix.play.infernalmobsgui.InfernalMobsGUI;
import com.talnelix.play.infernalmobsgui.menus.Menu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;

public final class ClickListener implements Listener {

    /**
     * Must run once the shared plugin instance is set, because both the plugin manager and the
     * owning plugin come from it.
     */
    public final void registerListeners()  {

        final PluginManager pm = InfernalMobsGUI.instance.getServer().getPluginManager();

        pm.registerEvents(this, InfernalMobsGUI.instance);

    }

    @EventHandler
    private static void ignoreEventOne() {}

    @EventHandler
    private static void ignoreEventTwo() {}

    @EventHandler
    private static void onInventoryClick(InventoryClickEvent event) {

                    // An exception, including from the Player cast on a non-player clicker, is
                    // printed and skips the remaining menus.
                    try {
                        // every menu whose title prefixes the inventory name gets the click
                        for (final Menu menu : InfernalMobsGUI.instance.menus.values()) {
                            if (event.getInventory().getName().startsWith(menu.getTitle())) {
                                // The raw slot counts across the top and bottom inventories, and a
                                // true return from onClick marks the click as handled by that
                                // menu.
                                if (menu.onClick(event.getInventory(), (Player)event.getWhoClicked(), event.getRawSlot(), event.getClick())) {
                                    // Once cancelled, the event stays cancelled even if a later
                                    // matching menu returns false, since nothing here resets it.
                                    event.setCancelled(true);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    }
}
