// Stand-in for the Bukkit API's Sign block state: four lines and the way the sign faces.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;
    private final BlockFace facing;

    public Sign(Block block, String[] lines, BlockFace facing) {
        super(block);
        this.lines = lines;
        this.facing = facing;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    /**
     * Writes the lines back to the sign in the world.
     */
    public boolean update() {
        getBlock().getWorld().setSignLines(getBlock().getX(), getBlock().getY(), getBlock().getZ(), lines);
        return true;
    }

    public org.bukkit.material.Sign getData() {
        return new org.bukkit.material.Sign(facing);
    }
}
