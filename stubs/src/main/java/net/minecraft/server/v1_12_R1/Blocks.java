// Stand-in for the game server's (v1_12_R1) Blocks.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public final class Blocks {
    public static final Block AIR = Block.getById(Material.AIR.getId());
    public static final Block BARRIER = Block.getById(Material.BARRIER.getId());

    private Blocks() {
    }
}
