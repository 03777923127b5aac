// Stand-in for the game server's (v1_13_R2) PlayerConnection: packets reach the stand-in client,
// which shows chat.
package net.minecraft.server.v1_13_R2;

import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        player.receivePacket(packet.toString(), packet instanceof PacketPlayOutChat);
    }
}
