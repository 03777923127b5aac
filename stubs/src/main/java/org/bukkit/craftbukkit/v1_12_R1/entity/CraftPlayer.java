// Stand-in for CraftBukkit's (v1_12_R1) CraftPlayer: the player with its server handle.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(World world, String name) {
        super(world, name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
