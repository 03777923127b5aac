// Stand-in for the game server, shared by both versions: one world, one player, the plug-ins, the
// scheduler and the name bans. Each version's CraftServer extends it.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final BanList banList = new BanList();
    private final World world;
    private final Player player;

    protected StandInServer(String playerName) {
        world = newWorld("world");
        player = newPlayer(world, playerName);
    }

    protected World newWorld(String name) {
        return new World(name);
    }

    protected Player newPlayer(World world, String name) {
        return new Player(world, name);
    }

    /**
     * Starts the server of a version, v1_12_R1 or v1_13_R2, for the named player.
     */
    public static StandInServer start(String version, String playerName) throws ReflectiveOperationException {
        StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
                .getConstructor(String.class).newInstance(playerName);
        Bukkit.setServer(server);
        print("[Server] Starting the stand-in server " + version);
        return server;
    }

    /**
     * Prints a line to the console, colour codes shown as &x.
     */
    public static void print(String line) {
        System.out.println(line.replace(ChatColor.COLOR_CHAR, '&'));
    }

    /**
     * Loads and enables a plug-in from its jar.
     */
    public JavaPlugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
        return pluginManager.loadPlugin(loader, loader.findResource("plugin.yml"));
    }

    /**
     * Loads and enables the plug-in whose plugin.yml and classes the loader holds, as a test's own
     * module does.
     */
    public JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
        return pluginManager.loadPlugin(loader, loader.getResource("plugin.yml"));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public BanList getBanList() {
        return banList;
    }

    public World getWorld() {
        return world;
    }

    public Player getPlayer() {
        return player;
    }
}
