/*
 * Reacts to player events for players who have an entry in FoTXRay.playerData. register must run
 * after FoTXRay.instance is set.
 */
package com.talnelix.play.fotxray;

import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class XrayListener implements org.bukkit.event.Listener
{
    public final void register()
    {
        FoTXRay.instance.getServer().getPluginManager().registerEvents(this, FoTXRay.instance);
    }

    @org.bukkit.event.EventHandler
    private static void onPlayerQuit(PlayerQuitEvent event)
    {
        if (FoTXRay.playerData.containsKey(event.getPlayer().getUniqueId())) {
            // Drops the state without resending chunks, since the player is leaving.
            FoTXRay.playerData.remove(event.getPlayer().getUniqueId());
        }
    }

    @org.bukkit.event.EventHandler
    private static void onPlayerMove(PlayerMoveEvent event)
    {
        if (FoTXRay.playerData.containsKey(event.getPlayer().getUniqueId()))
        {
            // Example: with distance 10, a player 12 blocks from the last update position triggers
            // updateChunks, which may still return because of its time throttle.
            if (((XrayData)FoTXRay.playerData.get(event.getPlayer().getUniqueId())).getLocation().distance(event.getPlayer().getLocation()) > FoTXRay.distance) {
                FoTXRay.updateChunks(event.getPlayer());
            }
        }
    }


}
