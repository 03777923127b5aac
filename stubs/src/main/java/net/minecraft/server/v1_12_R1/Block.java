// Stand-in for the game server's (v1_12_R1) Block: one for each material, numbered by the material's id.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Block {
    private static final Block[] BY_ID = new Block[Material.values().length];

    static {
        for (Material material : Material.values()) {
            BY_ID[material.getId()] = new Block(material);
        }
    }

    private final IBlockData blockData;

    private Block(Material material) {
        this.blockData = new IBlockData(material);
    }

    public static Block getById(int id) {
        return BY_ID[id];
    }

    public IBlockData getBlockData() {
        return blockData;
    }
}
