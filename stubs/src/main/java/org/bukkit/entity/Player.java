// Stand-in for the Bukkit API's Player: the one player the console drives, and what their client received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> received = new ArrayList<>();
    private final List<String> packets = new ArrayList<>();
    private Location location;
    private Inventory open;
    private ItemStack cursor;
    private boolean online;

    public Player(World world, String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.location = new Location(world, 0.5, 64, 0.5);
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void setPermission(String name, boolean granted) {
        if (granted) permissions.add(name); else permissions.remove(name);
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Dropped while the player is not online, as a server does for a player without a connection.
     */
    @Override
    public void sendMessage(String message) {
        if (!online) return;
        received.add(message);
        StandInServer.print("[to " + name + "] " + message);
    }

    /**
     * What the client received: the text is kept for the console's packets verb, and chat is
     * also shown to the player.
     */
    public void receivePacket(String text, boolean chat) {
        packets.add(text);
        if (chat) {
            received.add(text);
            StandInServer.print("[chat to " + name + "] " + text);
        }
    }

    /**
     * The messages and chat received since the last call.
     */
    public List<String> takeReceived() {
        List<String> taken = new ArrayList<>(received);
        received.clear();
        return taken;
    }

    /**
     * The packets received since the last call.
     */
    public List<String> takePackets() {
        List<String> taken = new ArrayList<>(packets);
        packets.clear();
        return taken;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Any inventory already open is closed first, as on a server.
     */
    public InventoryView openInventory(Inventory inventory) {
        if (open != null) closeInventory();
        open = inventory;
        return new InventoryView(this);
    }

    public InventoryView getOpenInventory() {
        return new InventoryView(this);
    }

    public void closeInventory() {
        if (open == null) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, open));
        open = null;
    }

    public Inventory getOpenTopInventory() {
        return open;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack item) {
        this.cursor = item;
    }
}
