// Stand-in for the game server's (v1_12_R1) Block: one for each material, registered by its name.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class Block {
    public static final Map<MinecraftKey, Block> REGISTRY = new HashMap<>();

    static {
        for (Material material : Material.values()) {
            REGISTRY.put(new MinecraftKey(material.name()), new Block(material));
        }
    }

    private final IBlockData blockData;

    private Block(Material material) {
        this.blockData = new IBlockData(material);
    }

    public IBlockData getBlockData() {
        return blockData;
    }
}
