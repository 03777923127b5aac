// Stand-in for the game server's (v1_12_R1) IBlockData: the state of a block, here its material.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class IBlockData {
    private final Material material;

    public IBlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }
}
