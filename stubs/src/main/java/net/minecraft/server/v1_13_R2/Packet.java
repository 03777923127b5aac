// Stand-in for the game server's (v1_13_R2) Packet: what the server sends the client.
package net.minecraft.server.v1_13_R2;

public interface Packet {
}
