// Stand-in for CraftBukkit's (v1_12_R1) CraftChunk: the chunk with its server handle, one for each chunk.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.Chunk;

public class CraftChunk extends Chunk {
    private final net.minecraft.server.v1_12_R1.Chunk handle;

    public CraftChunk(CraftWorld world, int x, int z) {
        super(world, x, z);
        this.handle = new net.minecraft.server.v1_12_R1.Chunk(world.getHandle(), this);
    }

    public net.minecraft.server.v1_12_R1.Chunk getHandle() {
        return handle;
    }
}
