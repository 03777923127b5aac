// Stand-in for the game server's (v1_12_R1) World: the handle of the stand-in world.
package net.minecraft.server.v1_12_R1;

public class World {
    private final org.bukkit.World world;

    public World(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.World getWorld() {
        return world;
    }
}
