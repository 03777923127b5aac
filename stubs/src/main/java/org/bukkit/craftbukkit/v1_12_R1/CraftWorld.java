// Stand-in for CraftBukkit's (v1_12_R1) CraftWorld: the world with its server handle.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.Chunk;
import org.bukkit.World;

public class CraftWorld extends World {
    private final net.minecraft.server.v1_12_R1.World handle = new net.minecraft.server.v1_12_R1.World();

    public CraftWorld(String name) {
        super(name);
    }

    public net.minecraft.server.v1_12_R1.World getHandle() {
        return handle;
    }

    @Override
    protected Chunk newChunk(int x, int z) {
        return new CraftChunk(this, x, z);
    }
}
