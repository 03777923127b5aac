/*
 * Gives players with the fotxray.use permission a masked view of nearby chunks, in which the
 * listed blocks stay visible while other solid blocks are sent as barriers. The /xray command
 * toggles the view by scheduling XrayOnTask or XrayOffTask, and these call updateChunks and
 * restoreChunks. XrayListener calls updateChunks again as the player moves. A player counts as
 * having the view on while playerData holds an XrayData under their UUID. That XrayData records
 * which real chunks were already sent masked, so they are not rebuilt and can be resent unmasked
 * on restore. Settings live in static fields that start at defaults and are then overwritten by
 * loadConfig.
 */
package com.talnelix.play.fotxray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.mrCookieSlime.CSCoreLibPlugin.Configuration.Config;

import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.Blocks;
import net.minecraft.server.v1_12_R1.PacketPlayOutMapChunk;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FoTXRay extends JavaPlugin
{
    /**
     * Path is relative to the server's working directory, giving plugins/fotxray/config.yml.
     */
    private static Config config = new Config("plugins" + File.separator + "fotxray" + File.separator + "config.yml");
    public static FoTXRay instance;
    private static XrayListener listener;
    /**
     * Holds Material values whose blocks are sent unchanged in masked chunks.
     */
    private static List keepBlocks = new ArrayList();
    /**
     * Maps player UUID to XrayData; onCommand and XrayListener read presence of a key as the on
     * state.
     */
    public static HashMap playerData = new HashMap();
    private static boolean hideTransparent = false;
    /**
     * Radius in chunks around the player's chunk that updateChunks masks.
     */
    private static int size = 5;
    /**
     * Blocks a player must move from the last update position before XrayListener refreshes
     * chunks.
     */
    public static int distance = 10;
    /**
     * Minimum gap between two updates for the same player.
     */
    private static int updateSeconds = 1;
    /**
     * Horizontal radius in blocks around x 0, z 0 where no masking is sent.
     */
    private static int spawnProtectSize = 500;
    private static boolean spawnProtectEnabled = true;





    public void onEnable()
    {
        // Set before register, because register reads FoTXRay.instance.
        instance = this;
        listener = new XrayListener();
        listener.register();

        // These defaults are added before loadConfig so that a config without keepblocks gets this
        // list written to it.
        keepBlocks.add(Material.COAL_ORE);
        keepBlocks.add(Material.DIAMOND_ORE);
        keepBlocks.add(Material.EMERALD_ORE);
        keepBlocks.add(Material.GOLD_ORE);
        keepBlocks.add(Material.IRON_ORE);
        keepBlocks.add(Material.LAPIS_ORE);
        keepBlocks.add(Material.REDSTONE_ORE);
        keepBlocks.add(Material.LAVA);
        keepBlocks.add(Material.STATIONARY_LAVA);
        keepBlocks.add(Material.WATER);
        keepBlocks.add(Material.STATIONARY_WATER);
        keepBlocks.add(Material.BEDROCK);

        loadConfig();
    }

    /**
     * Reloads the file first so edits made since the last load are seen. For each key, a missing
     * value is filled from the current static field and a present value overwrites that field. The
     * file is then saved, so it ends up holding every key.
     */
    private static void loadConfig()
    {
        config.reload();
        if (!config.contains("size"))
        {
            config.setValue("size", size);
        }
        else
        {
            size = config.getInt("size");
        }
        if (!config.contains("spawnprotect.size"))
        {
            config.setValue("spawnprotect.size", spawnProtectSize);
        }
        else
        {
            spawnProtectSize = config.getInt("spawnprotect.size");
        }
        if (!config.contains("spawnprotect.enabled"))
        {
            config.setValue("spawnprotect.enabled", spawnProtectEnabled);
        }
        else
        {
            spawnProtectEnabled = config.getBoolean("spawnprotect.enabled");
        }
        if (!config.contains("update.distance"))
        {
            config.setValue("update.distance", distance);
        }
        else
        {
            distance = config.getInt("update.distance");
        }
        if (!config.contains("update.timeseconds"))
        {
            config.setValue("update.timeseconds", updateSeconds);
        }
        else
        {
            updateSeconds = config.getInt("update.timeseconds");
        }
        if (!config.contains("hideTransparent"))
        {
            config.setValue("hideTransparent", hideTransparent);
        }
        else
        {
            hideTransparent = config.getBoolean("hideTransparent");
        }
        if (!config.contains("keepblocks"))
        {
            List list = new ArrayList();
            for (Iterator<Material> iterator = keepBlocks.iterator(); iterator.hasNext();)
            {
                Material material = iterator.next();
                list.add(material.name());
            }



            config.setValue("keepblocks", list);
        }
        else
        {
            // Cleared so that the configured names replace the defaults instead of adding to them.
            // A name with no matching Material gives null, and no block type equals null.
            keepBlocks.clear();
            for (Iterator iterator = config.getStringList("keepblocks").iterator(); iterator.hasNext();)
            {
                String s = (String)iterator.next();
                keepBlocks.add(Material.getMaterial(s));
            }
        }
        config.save();
    }



    public void onDisable()
    {
    }

    /**
     * Sends masked copies of every chunk within size chunks of the player that this player has not
     * been sent yet, then stores the updated XrayData in playerData.
     */
    public static void updateChunks(Player player)
    {
        // A first call uses this fresh object and is never throttled, because only stored data is
        // checked.
        XrayData data = new XrayData(player.getLocation());
        if (playerData.containsKey(player.getUniqueId()))
        {
            data = (XrayData)playerData.get(player.getUniqueId());
            // Example: with updateSeconds 1, a last update at 10000 ms and a current time of 10500
            // ms, 11000 > 10500, so the call returns.
            if (data.getLastUpdate() + (updateSeconds * 1000) > System.currentTimeMillis())
            {
                return;
            }
        }
        World world = player.getWorld();
        Chunk startChunk = player.getLocation().getChunk();
        // The spawn point takes the player's own Y, so only horizontal distance counts. A player
        // 300 blocks out with size 500 returns here before any data is stored, which leaves them
        // with no playerData entry.
        Location spawnProtect = new Location(player.getWorld(), 0, player.getLocation().getBlockY(), 0);
        if (spawnProtectEnabled && player.getLocation().distance(spawnProtect) < spawnProtectSize)
        {
            return;
        }
        // The range is -size to size, so size 5 covers 11 by 11 = 121 chunks around the player's.
        for(int x = -size; x <= size; x++)
        {
            for(int z = -size; z <= size; z++)
            {

                Chunk newChunk = world.getChunkAt(startChunk.getX() + x, startChunk.getZ() + z);
                // Chunks already sent are skipped, so a move only builds chunks at the new edge.
                // Chunks that fall out of range stay masked.
                if(!data.containsChunk(((CraftChunk)newChunk).getHandle()))
                {
                    net.minecraft.server.v1_12_R1.Chunk converted = buildChunk(newChunk);
                    // 65535 sets all 16 section bits, which covers y 0 to 255.
                    PacketPlayOutMapChunk packet = new PacketPlayOutMapChunk(converted, 65535);
                    ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
                    // Stores the real chunk handle, not the converted copy, so restoreChunks later
                    // resends the real blocks.
                    data.addChunk(((CraftChunk)newChunk).getHandle());
                }

            }
        }
        // Time and location are set only after the loop. XrayListener measures distance from this
        // location.
        data.updateTime();
        data.setLocation(player.getLocation());
        playerData.put(player.getUniqueId(), data);
    }

    // Builds a copy of the chunk that keeps the listed blocks and replaces other solid blocks with barriers
    private static net.minecraft.server.v1_12_R1.Chunk buildChunk(Chunk chunk)
    {
        World world = chunk.getWorld();

        // A new chunk at the same coordinates, so the real chunk stays untouched.
        net.minecraft.server.v1_12_R1.Chunk converted = new net.minecraft.server.v1_12_R1.Chunk(((CraftWorld)chunk.getWorld()).getHandle(), chunk.getX(), chunk.getZ());


        for (int x = 0; x < 16; x++)
        {
            for (int y = 0; y < 256; y++)
            {
                for (int z = 0; z < 16; z++)
                {
                    // Uses chunk-local coordinates, the same ones chunk.getBlock takes, which
                    // gives 16 x 256 x 16 = 65536 positions per chunk.
                    BlockPosition bp = new BlockPosition(x, y, z);

                    Block block = chunk.getBlock(x, y, z);
                    if (converted.c(bp)) {
                        if (!block.getType().equals(Material.AIR) || !block.getType().equals(Material.BARRIER)) {
                            // Example: diamond ore is listed and is copied by id, stone becomes a
                            // barrier, and glass is copied unless hideTransparent is set, in which
                            // case it becomes air.
                            if (keepBlocks.contains(block.getType()) || (!hideTransparent && block.getType().isTransparent())) {
                                net.minecraft.server.v1_12_R1.Block b = net.minecraft.server.v1_12_R1.Block.getById(block.getType().getId());
                                converted.a(bp, b.getBlockData());
                            } else if (block.getType().isTransparent()) {
                                converted.a(bp, Blocks.AIR.getBlockData());
                            } else {
                                converted.a(bp, Blocks.BARRIER.getBlockData());
                            }
                        }
                    }
                }
            }
        }
        return converted;
    }





    private static boolean compareItems(ItemStack item1, ItemStack item2, boolean checkLore)
    {
        if (item1 == null)
        {
            if (item2 == null)
            {
                return true;
            }
            return false;
        }
        if (item2 == null)
        {
            return false;
        }
        if ((item1.getType() != item2.getType()) || (item1.getAmount() < item2.getAmount()))
        {
            return false;
        }
        if ((item1.hasItemMeta()) && (item2.hasItemMeta()))
        {
            if ((item1.getItemMeta().hasDisplayName()) && (item2.getItemMeta().hasDisplayName()))
            {
                if (item1.getItemMeta().getDisplayName().equals(item2.getItemMeta().getDisplayName()))
                {
                    if (checkLore)
                    {
                        if ((item1.getItemMeta().hasLore()) && (!item2.getItemMeta().hasLore()))
                        {
                            for (String line : item1.getItemMeta().getLore())
                            {
                                if (!line.startsWith(ChatColor.AQUA + "Titan")) {
                                    return false;
                                }
                            }
                            return true;
                        }
                        if ((item1.getItemMeta().hasLore()) || (item2.getItemMeta().hasLore())) {
                            return false;
                        }
                        return true;
                    }
                    return true;
                }
                return false;
            }
            if ((item1.getItemMeta().hasDisplayName()) || (item2.getItemMeta().hasDisplayName())) {
                return false;
            }
            if (checkLore)
            {
                if ((item1.getItemMeta().hasLore()) && (!item2.getItemMeta().hasLore()))
                {
                    for (String line : item1.getItemMeta().getLore()) {
                        if (!line.startsWith(ChatColor.AQUA + "Titan")) {
                            return false;
                        }
                    }
                    return true;
                }
                if ((item1.getItemMeta().hasLore()) || (item2.getItemMeta().hasLore())) {
                    return false;
                }
                return true;
            }
            return true;
        }
        if ((!item1.hasItemMeta()) && (!item2.hasItemMeta()))
        {
            return true;
        }
        return false;
    }

    private static boolean isInRange(Location location1, Location location2)
    {
        if (location1 == null) {
            return false;
        }
        if ((location2.getBlockX() > location1.getBlockX() - size) && (location2.getBlockX() < location1.getBlockX() + size) && (location2.getBlockY() > location1.getBlockY() - size) && (location2.getBlockY() < location1.getBlockY() + size) && (location2.getBlockZ() > location1.getBlockZ() - size) && (location2.getBlockZ() < location1.getBlockZ() + size)) {
            return true;
        }
        return false;
    }

    /**
     * With no arguments, /xray toggles the view: off when the player has data, on when they hold
     * fotxray.use. With reload as the first argument and fotxray.admin, it reloads the config.
     */
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {
        if ((sender instanceof Player))
        {
            Player player = (Player)sender;
            if (args.length == 0)
            {
                if (command.getName().equalsIgnoreCase("xray"))
                {
                    if (playerData.containsKey(player.getUniqueId()))
                    {
                        // Work runs one tick later on the main thread. The message is sent at
                        // once, before the task has run.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new XrayOffTask(this, player), 1L);
                        player.sendMessage(ChatColor.RED + "[" + ChatColor.DARK_PURPLE + "FoTXRay" + ChatColor.RED + "]: " + ChatColor.WHITE + "Xray off !");
                    }
                    else if (player.hasPermission("fotxray.use"))
                    {

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new XrayOnTask(this, player), 1L);
                        player.sendMessage(ChatColor.RED + "[" + ChatColor.DARK_PURPLE + "FoTXRay" + ChatColor.RED + "]: " + ChatColor.WHITE + "Xray on !");
                    }
                    return true;
                }
            }
            else if (
                    (args[0].equalsIgnoreCase("reload")) &&
                            (player.hasPermission("fotxray.admin"))) {
                loadConfig();
                player.sendMessage(ChatColor.RED + "[" + ChatColor.DARK_PURPLE + "FoTXRay" + ChatColor.RED + "]: " + ChatColor.WHITE + "reloaded !");
            }
        }
        // Always reports the command as handled, so Bukkit never shows a usage message.
        return true;
    }

    /**
     * Removes the entry first so the player counts as off, then resends every real chunk recorded
     * in updateChunks with all sections set. This replaces the masked copies on the client.
     */
    public static void restoreChunks(Player player)
    {
        XrayData data = (XrayData)playerData.get(player.getUniqueId());

        playerData.remove(player.getUniqueId());

        List chunks = data.getChunks();
        for (Iterator<net.minecraft.server.v1_12_R1.Chunk>  iterator = chunks.iterator(); iterator.hasNext();) {
            net.minecraft.server.v1_12_R1.Chunk newChunk = iterator.next();
            PacketPlayOutMapChunk packet = new PacketPlayOutMapChunk(newChunk, 65535);
            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
        }
        // Run only after the entry is gone from playerData, so no other code reaches the cleared
        // object.
        data.clear();
    }
}
