// Stand-in for the game server's (v1_12_R1) PlayerConnection: packets reach the stand-in client.
package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        player.receivePacket(packet.toString(), false);
    }
}
