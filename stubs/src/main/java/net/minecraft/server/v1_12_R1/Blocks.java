// Stand-in for the game server's (v1_12_R1) Blocks.
package net.minecraft.server.v1_12_R1;

public final class Blocks {
    public static final Block AIR = Block.REGISTRY.get(new MinecraftKey("AIR"));
    public static final Block BARRIER = Block.REGISTRY.get(new MinecraftKey("BARRIER"));

    private Blocks() {
    }
}
