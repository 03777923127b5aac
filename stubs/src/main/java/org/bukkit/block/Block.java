// Stand-in for the Bukkit API's Block: one position of the stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return world.getTypeAt(x, y, z);
    }

    public void setType(Material type) {
        world.setTypeAt(x, y, z, type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /**
     * A snapshot: a sign's lines are copied, and reach the world again only through update().
     */
    public BlockState getState() {
        Material type = getType();
        if (type == Material.WALL_SIGN || type == Material.SIGN_POST) {
            return new Sign(this, world.getSignLines(x, y, z), world.getSignFacing(x, y, z));
        }
        return new BlockState(this);
    }
}
