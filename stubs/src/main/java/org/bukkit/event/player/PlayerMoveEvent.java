// Stand-in for the Bukkit API's PlayerMoveEvent: fired once the player's location is set.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
