// Stand-in for the Bukkit API's InventoryView: what a player has open, and the item on the cursor.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;

    public InventoryView(Player player) {
        this.player = player;
    }

    public Inventory getTopInventory() {
        return player.getOpenTopInventory();
    }

    public ItemStack getCursor() {
        return player.getCursor();
    }

    public void setCursor(ItemStack item) {
        player.setCursor(item);
    }
}
