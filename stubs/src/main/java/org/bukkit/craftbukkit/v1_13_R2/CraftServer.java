// Stand-in for CraftBukkit's (v1_13_R2) CraftServer: the stand-in server at this version.
package org.bukkit.craftbukkit.v1_13_R2;

import org.bukkit.World;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class CraftServer extends StandInServer {
    public CraftServer(String playerName) {
        super(playerName);
    }

    @Override
    protected Player newPlayer(World world, String name) {
        return new CraftPlayer(world, name);
    }
}
