/*
 * Runs FoTXRay.restoreChunks for one player, scheduled a tick after /xray.
 */
package com.talnelix.play.fotxray;

import org.bukkit.entity.Player;

final class XrayOffTask implements Runnable
{
    XrayOffTask(FoTXRay titanIdea, Player localPlayer)
    {
        this.player = localPlayer;
    }

    public final void run()
    {
        FoTXRay.restoreChunks(this.player);
    }

    private Player player;
    private FoTXRay plugin;
}
