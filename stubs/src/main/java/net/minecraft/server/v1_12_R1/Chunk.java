// Stand-in for the game server's (v1_12_R1) Chunk: either the handle of a world chunk, which reads the
// world's blocks, or an empty chunk of its own with block positions counted within it.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Chunk {
    public final int locX;
    public final int locZ;
    private final org.bukkit.Chunk backing;
    private final Material[] blocks;

    /**
     * An empty chunk at those coordinates.
     */
    public Chunk(World world, int x, int z) {
        this.locX = x;
        this.locZ = z;
        this.backing = null;
        this.blocks = new Material[16 * 256 * 16];
    }

    /**
     * The handle of a world chunk.
     */
    public Chunk(World world, org.bukkit.Chunk backing) {
        this.locX = backing.getX();
        this.locZ = backing.getZ();
        this.backing = backing;
        this.blocks = null;
    }

    /**
     * Whether the position lies inside a chunk: x and z 0 to 15, y 0 to 255.
     */
    public boolean c(BlockPosition position) {
        return position.getX() >= 0 && position.getX() < 16 && position.getY() >= 0 && position.getY() < 256
                && position.getZ() >= 0 && position.getZ() < 16;
    }

    /**
     * Sets a block at a position within the chunk.
     */
    public IBlockData a(BlockPosition position, IBlockData data) {
        if (backing != null) {
            backing.getBlock(position.getX(), position.getY(), position.getZ()).setType(data.getMaterial());
        } else {
            blocks[(position.getY() << 8) | (position.getZ() << 4) | position.getX()] = data.getMaterial();
        }
        return data;
    }

    public Material getType(int x, int y, int z) {
        if (backing != null) return backing.getBlock(x, y, z).getType();
        Material type = blocks[(y << 8) | (z << 4) | x];
        return type == null ? Material.AIR : type;
    }
}
