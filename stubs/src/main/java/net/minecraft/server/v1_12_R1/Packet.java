// Stand-in for the game server's (v1_12_R1) Packet: what the server sends the client.
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
