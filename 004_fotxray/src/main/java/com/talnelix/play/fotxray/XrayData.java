/*
 * Holds one player's xray state, created and stored by FoTXRay.updateChunks. containsChunk and
 * addChunk track which real chunks were already sent masked. Location and time decide when the
 * next update runs.
 */
package com.talnelix.play.fotxray;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftChunk;

/**
 * Per-player xray state: the location of the last update, the real chunks already sent masked,
 * and the time of the last update.
 */
public final class XrayData
{
    /**
     * Cloned so that the stored position cannot change through the caller's object.
     */
    public XrayData(Location location)
    {
        this.location = location.clone();
        lastUpdate = System.currentTimeMillis();
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves chunks null, so the object is not meant for use after this call.
     */
    public final void clear()
    {
        this.chunks.clear();
        this.chunks = null;
        this.location = null;
        this.lastUpdate = 0L;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final List getChunks() {
        return this.chunks;
    }

    /**
     * A linear scan of the sent chunks, growing with each one added.
     */
    public final boolean containsChunk(org.bukkit.Chunk chunk) {
        net.minecraft.server.v1_12_R1.Chunk newChunk = ((CraftChunk)chunk).getHandle();
        return this.chunks.contains(newChunk);
    }

    public final boolean containsChunk(net.minecraft.server.v1_12_R1.Chunk chunk) {
        return this.chunks.contains(chunk);
    }

    public final void addChunk(org.bukkit.Chunk chunk) {
        net.minecraft.server.v1_12_R1.Chunk newChunk = ((CraftChunk)chunk).getHandle();
        this.chunks.add(newChunk);
    }

    public final void addChunk(net.minecraft.server.v1_12_R1.Chunk chunk) {
        this.chunks.add(chunk);
    }

    public final void setLocation(Location location) {
        this.location = location.clone();
    }

    public final void updateTime() {
        this.lastUpdate = System.currentTimeMillis();
    }

    public final long getLastUpdate() {
        return this.lastUpdate;
    }

    private List chunks = new ArrayList();
    private boolean enabled = true;
    private Location location;
    private long lastUpdate;
}
