// Stand-in for the Bukkit API's World: flat ground plus every block and sign set on it.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class World {
    private final String name;
    private final Map<Long, Material> blocks = new HashMap<>();
    private final Map<Long, String[]> signLines = new HashMap<>();
    private final Map<Long, BlockFace> signFacing = new HashMap<>();
    private final Map<Long, Chunk> chunks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /**
     * One chunk object for each pair of coordinates.
     */
    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(key(x, 0, z), k -> newChunk(x, z));
    }

    protected Chunk newChunk(int x, int z) {
        return new Chunk(this, x, z);
    }

    /**
     * Bedrock at y 0, stone up to 59, dirt up to 62, grass at 63, air above, unless a block was set.
     */
    public Material getTypeAt(int x, int y, int z) {
        Material set = blocks.get(key(x, y, z));
        if (set != null) return set;
        if (y < 0 || y > 63) return Material.AIR;
        if (y == 0) return Material.BEDROCK;
        if (y < 60) return Material.STONE;
        return y < 63 ? Material.DIRT : Material.GRASS;
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(key(x, y, z), type);
        if (type != Material.WALL_SIGN && type != Material.SIGN_POST) {
            signLines.remove(key(x, y, z));
            signFacing.remove(key(x, y, z));
        }
    }

    /**
     * Places a wall sign facing the given way, with its four lines.
     */
    public void setSign(int x, int y, int z, BlockFace facing, String[] lines) {
        setTypeAt(x, y, z, Material.WALL_SIGN);
        signFacing.put(key(x, y, z), facing);
        setSignLines(x, y, z, lines);
    }

    public String[] getSignLines(int x, int y, int z) {
        String[] lines = signLines.get(key(x, y, z));
        return lines == null ? new String[] {"", "", "", ""} : lines.clone();
    }

    public void setSignLines(int x, int y, int z, String[] lines) {
        signLines.put(key(x, y, z), lines.clone());
    }

    public BlockFace getSignFacing(int x, int y, int z) {
        return signFacing.getOrDefault(key(x, y, z), BlockFace.NORTH);
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }
}
