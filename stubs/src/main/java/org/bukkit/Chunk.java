// Stand-in for the Bukkit API's Chunk: a 16 by 16 column of the world.
package org.bukkit;

import org.bukkit.block.Block;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    /**
     * x and z lie within the chunk, 0 to 15.
     */
    public Block getBlock(int x, int y, int z) {
        return world.getBlockAt((this.x << 4) + x, y, (this.z << 4) + z);
    }
}
