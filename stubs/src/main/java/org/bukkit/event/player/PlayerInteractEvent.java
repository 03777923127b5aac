// Stand-in for the Bukkit API's PlayerInteractEvent: a left or right click on a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final Block clickedBlock;

    public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
        super(player);
        this.action = action;
        this.clickedBlock = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }
}
