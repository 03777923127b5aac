/*
 * Sends inventory click and close events to each InterfaceSFC in
 * SlimefunCustomizer.instance.InterfaceEvents whose isMe accepts the event's inventory. Creating a
 * ListenerMain is enough to start receiving events.
 */
package com.talnelix.play.slimefuncustomizer;

import com.talnelix.play.slimefuncustomizer.interfaces.InterfaceSFC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.plugin.PluginManager;

public class ListenerMain implements Listener {

    /**
     * Registers itself on construction, so SlimefunCustomizer.instance must already be set.
     */
    public ListenerMain() {
        registerEvents();
    }
    public void registerEvents() {

        PluginManager pm = SlimefunCustomizer.instance.getServer().getPluginManager();
        pm.registerEvents(this, SlimefunCustomizer.instance);
    }
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent event) {
        try {
            // Every matching interface is asked, not just the first. A true from any InvEvent
            // cancels the click, and a later false does not undo it. An exception from a handler
            // or from the Player cast ends the loop and is dropped.
            for (InterfaceSFC ITF : SlimefunCustomizer.instance.InterfaceEvents.values()) {
                if (ITF.isMe(event.getInventory())) {
                    if (ITF.InvEvent(event.getInventory(), (Player) event.getWhoClicked(), event.getRawSlot(), event.getClick())) {
                        event.setCancelled(true);
                    }
                }
            }
        } catch (Exception er) {

        }
    }
    @EventHandler
    public void onInventoryCloseEvent(InventoryCloseEvent event) {
        // This loop has no try, so exceptions here propagate to Bukkit's event dispatch.
        for (InterfaceSFC ITF : SlimefunCustomizer.instance.InterfaceEvents.values()) {
            if (ITF.isMe(event.getInventory())) {
                ITF.InvClose(event.getInventory(), (Player)event.getPlayer());
            }
        }
    }
}
