// Stand-in for the game server's (v1_13_R2) EntityPlayer: the player's connection.
package net.minecraft.server.v1_13_R2;

import org.bukkit.entity.Player;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        this.playerConnection = new PlayerConnection(player);
    }
}
