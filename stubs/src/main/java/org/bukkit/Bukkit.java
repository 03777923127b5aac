// Stand-in for the Bukkit API's Bukkit: static access to the running stand-in server.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static StandInServer server;

    private Bukkit() {
    }

    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    /**
     * One world only here; Bukkit lists every loaded world.
     */
    public static List<World> getWorlds() {
        return List.of(server.getWorld());
    }

    /**
     * The type is ignored here, unlike Bukkit, which gives each type its own list.
     */
    public static BanList getBanList(BanList.Type type) {
        return server.getBanList();
    }

    /**
     * The holder is not kept.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * The player when online, else null.
     */
    public static Player getPlayer(UUID id) {
        Player player = server.getPlayer();
        return player.isOnline() && player.getUniqueId().equals(id) ? player : null;
    }
}
