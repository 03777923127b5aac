// Stand-in for the game server's (v1_12_R1) World: the handle of the stand-in world, which chunks are
// built for.
package net.minecraft.server.v1_12_R1;

public class World {
}
