// Stand-in for the Bukkit API's InventoryView: sets the item on the player's cursor.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;

    public InventoryView(Player player) {
        this.player = player;
    }

    public void setCursor(ItemStack item) {
        player.setCursor(item);
    }
}
