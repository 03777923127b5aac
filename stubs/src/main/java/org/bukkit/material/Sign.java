// Stand-in for the Bukkit API's sign material data: which way the sign faces.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Sign {
    private final BlockFace facing;

    public Sign(BlockFace facing) {
        this.facing = facing;
    }

    public BlockFace getFacing() {
        return facing;
    }
}
