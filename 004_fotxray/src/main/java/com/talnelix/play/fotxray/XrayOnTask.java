package com.talnelix.play.fotxray;

import org.bukkit.entity.Player;

/**
 * Runs FoTXRay.updateChunks for one player, scheduled one tick after /xray turns it on.
 */
final class XrayOnTask implements java.lang.Runnable
{
    XrayOnTask(FoTXRay titanIdea, Player localPlayer)
    {
        this.player = localPlayer;
    }

    public final void run()
    {
        FoTXRay.updateChunks(this.player);
    }

    private Player player;
    private FoTXRay plugin;
}
