// The stand-in server's console: one player drives the server from standard input, one action a line.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Each line from standard input is split on spaces, and its first word picks an action: a leading
 * slash sends the rest to the plug-in manager as a command, and the other verbs fire events or
 * change the player, world, inventories or bans directly. While the player is offline, only the
 * verbs in OFFLINE_VERBS and blank lines are accepted. A RuntimeException from an action is
 * printed, and one scheduler tick still follows every accepted line.
 */
public final class Console {
    private static final List<String> OFFLINE_VERBS = List.of("join", "perm", "unperm", "block", "sign", "look", "ban", "tempban", "wait", "packets");
    private final StandInServer server;
    private final Player player;

    public Console(StandInServer server) {
        this.server = server;
        this.player = server.getPlayer();
    }

    /**
     * java -jar stubs.jar VERSION PLAYER [PLUGIN.jar ...]
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: java -jar stubs.jar v1_12_R1|v1_13_R2 PLAYER [PLUGIN.jar ...]");
            System.exit(2);
        }
        StandInServer server = StandInServer.start(args[0], args[1]);
        for (String jar : Arrays.copyOfRange(args, 2, args.length)) {
            server.loadPlugin(new File(jar));
        }
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (System.console() == null) StandInServer.print("> " + line);
            console.perform(line);
        }
    }

    /**
     * Performs one action, then lets one tick pass.
     */
    public void perform(String line) throws InterruptedException {
        String[] w = line.trim().split(" +");
        String verb = w[0];
        if (!player.isOnline() && !OFFLINE_VERBS.contains(verb) && !verb.isEmpty()) {
            StandInServer.print("[Server] " + player.getName() + " is not online: type join first");
            return;
        }
        try {
            act(verb, w, line.trim());
        } catch (RuntimeException e) {
            StandInServer.print("[Server] Could not do that: " + e);
        }
        // Within the console, the scheduler advances only here and in wait, one tick per line. A
        // real server instead runs twenty ticks a second by the clock.
        server.getScheduler().tick();
    }

    private void act(String verb, String[] w, String line) throws InterruptedException {
        World world = server.getWorld();
        if (verb.startsWith("/")) {
            server.getPluginManager().dispatchCommand(player, line.substring(1));
            return;
        }
        switch (verb) {
            case "join":
                // the player has no connection yet while the login is dispatched
                call(new PlayerLoginEvent(player));
                player.setOnline(true);
                StandInServer.print("[Server] " + player.getName() + " joined the game");
                call(new PlayerJoinEvent(player));
                break;
            case "quit":
                call(new PlayerQuitEvent(player));
                player.setOnline(false);
                StandInServer.print("[Server] " + player.getName() + " left the game");
                break;
            case "perm":
            case "unperm":
                player.setPermission(w[1], verb.equals("perm"));
                break;
            case "hand":
                player.getInventory().setItemInMainHand(item(w));
                break;
            case "cursor":
                player.setCursor(w.length > 1 ? item(w) : null);
                break;
            case "click":
                click(Integer.parseInt(w[1]), w.length > 2 && w[2].equals("right") ? ClickType.RIGHT : ClickType.LEFT);
                break;
            case "close":
                player.closeInventory();
                break;
            case "show":
                show();
                break;
            case "left":
            case "right":
                call(new PlayerInteractEvent(player, verb.equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(world, w)));
                break;
            case "move":
                player.teleport(new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
                call(new PlayerMoveEvent(player));
                break;
            case "where":
                Location at = player.getLocation();
                StandInServer.print("[Server] " + player.getName() + " is at " + at.getX() + " " + at.getY() + " " + at.getZ());
                break;
            case "block":
                block(world, w).setType(Material.valueOf(w[4].toUpperCase()));
                break;
            case "sign":
                String text = reason(line, 5);
                String[] lines = Arrays.copyOf(ChatColor.translateAlternateColorCodes('&', text == null ? "" : text).split("\\|", -1), 4);
                for (int i = 0; i < 4; i++) {
                    if (lines[i] == null) lines[i] = "";
                }
                world.setSign(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), BlockFace.valueOf(w[4].toUpperCase()), lines);
                break;
            case "look":
                Block block = block(world, w);
                String shown = block.getType().name();
                if (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST) {
                    shown += " facing " + world.getSignFacing(block.getX(), block.getY(), block.getZ()) + " |"
                            + String.join("|", world.getSignLines(block.getX(), block.getY(), block.getZ())) + "|";
                }
                StandInServer.print("[Server] " + w[1] + " " + w[2] + " " + w[3] + ": " + shown);
                break;
            case "ban":
                server.getBanList().addBan(w[1], reason(line, 2), null, "Server");
                break;
            case "tempban":
                Date expires = new Date(System.currentTimeMillis() + (long) (Double.parseDouble(w[2]) * 3600000));
                server.getBanList().addBan(w[1], reason(line, 3), expires, "Server");
                break;
            case "wait":
                for (int i = 0; i < Integer.parseInt(w[1]); i++) {
                    server.getScheduler().tick();
                    Thread.sleep(50);
                }
                break;
            case "packets":
                for (String packet : player.takePackets()) {
                    StandInServer.print("[packet to " + player.getName() + "] " + packet);
                }
                break;
            case "":
                break;
            default:
                StandInServer.print("[Server] Unknown action " + verb + ": join, quit, perm, unperm, /command, hand, cursor, click, close, show,"
                        + " left, right, move, where, block, sign, look, ban, tempban, wait, packets");
        }
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private static Block block(World world, String[] w) {
        return world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    /**
     * The words from the given one on, or null when there are none.
     */
    private static String reason(String line, int from) {
        String[] parts = line.split(" +", from + 1);
        return parts.length > from ? parts[from] : null;
    }

    /**
     * MATERIAL [amount] [name words...], & codes in the name translated.
     */
    private static ItemStack item(String[] w) {
        int next = 2;
        int amount = 1;
        if (w.length > 2 && w[2].matches("\\d+")) {
            amount = Integer.parseInt(w[2]);
            next = 3;
        }
        ItemStack item = new ItemStack(Material.valueOf(w[1].toUpperCase()), amount);
        if (w.length > next) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(w, next, w.length))));
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Fires the click; unless a handler cancels it, the cursor and a slot of the top inventory swap.
     */
    private void click(int slot, ClickType type) {
        Inventory top = player.getOpenTopInventory();
        if (top == null) {
            StandInServer.print("[Server] No inventory is open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, top, slot, type);
        call(event);
        // Left and right clicks both swap the whole cursor with the slot here, where a real
        // server's right click can place one item or pick up half a stack. A slot outside the top
        // inventory, or a click whose handler closed or replaced that inventory, changes nothing.
        if (!event.isCancelled() && slot >= 0 && slot < top.getSize() && player.getOpenTopInventory() == top) {
            ItemStack taken = top.getItem(slot);
            top.setItem(slot, player.getCursor());
            player.setCursor(taken);
        }
    }

    private void show() {
        Inventory top = player.getOpenTopInventory();
        if (top == null) {
            StandInServer.print("[Server] No inventory is open");
        } else {
            StandInServer.print("[Server] Open: \"" + top.getName() + "\", " + top.getSize() + " slots");
            for (int i = 0; i < top.getSize(); i++) {
                if (top.getItem(i) != null) StandInServer.print("  " + i + ": " + top.getItem(i));
            }
        }
        StandInServer.print("  cursor: " + player.getCursor());
        StandInServer.print("  hand: " + player.getInventory().getItemInMainHand());
    }

    public StandInServer getServer() {
        return server;
    }

    public Player getPlayer() {
        return player;
    }
}
