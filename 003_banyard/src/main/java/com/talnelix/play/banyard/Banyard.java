/*
 * Fills signs inside a configured cuboid with the names of permanently banned players and gives
 * admins a /banyard (or /by) command to manage them. On enable the plugin registers a
 * SignListener, writes any missing config keys, loads the two corners, the four-line sign format
 * and the bad-name list, then scans. scanSigns walks every block between the corners and sorts
 * signs into ones already naming a remaining permanent ban and free ones. It passes the unclaimed
 * bans to updateSigns, which writes them onto the free signs. Per-player modes for setting the
 * area or deleting a sign live in PlayerState objects kept in the sessions map and reached through
 * getSession.
 */
package com.talnelix.play.banyard;

import com.talnelix.play.banyard.listeners.SignListener;
import com.talnelix.play.banyard.state.PlayerState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.mrCookieSlime.CSCoreLibPlugin.Configuration.Config;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Banyard extends JavaPlugin{
    /**
     * Relative path, so it resolves against the server's working directory.
     */
    public Config config = new Config(("plugins" + File.separator + "Banyard" + File.separator + "config.yml"));
    /**
     * Stays null until onEnable assigns it.
     */
    public static Banyard instance = null;
    private static SignListener listener = null;
    public Location location1 = null;
    public Location location2  = null;
    /**
     * Index of the format line holding <name>, which is also the sign line read as a player's name
     * by scanSigns and find; stays 1 when no format line contains <name>.
     */
    public int nameLine = 1;
    /**
     * The <name> format line with its plain text removed, e.g. "&4Name: <name>!" becomes
     * "&4<name>"; stays empty when no line contains <name>.
     */
    public String nameTag = "";
    /**
     * Rebuilt by each scan that gets past the corner checks; updateSigns hands these out in list
     * order.
     */
    public List<Sign> freeSigns = new ArrayList<>();
    /**
     * Every sign whose header is blank or matches the configured header; scanSigns only appends to
     * it, and clear and find iterate it.
     */
    private List<Sign> knownSigns = new ArrayList<>();
    /**
     * Four lines with & color codes and <name>/<date> placeholders; updateSigns reads indices 0 to
     * 3, so the configured list needs at least four entries.
     */
    public List<String> format = new ArrayList<>(Arrays.asList("&7[&2Banyard&7]", "&4<name>", "&7<date>", "&b~~~~~~~~~"));
    public List<String> badNames = new ArrayList<>();
    /**
     * One PlayerState per player UUID, created lazily on first use.
     */
    private HashMap<UUID,PlayerState> sessions = new HashMap<>();

    /**
     * Order matters: saveDefaults must run first so the keys loadSettings reads exist, and
     * loadSettings must run before scanSigns because the scan uses the corners, nameLine and
     * format.
     */
    public void onEnable() {
        System.out.println("[Banyard]: initializing...");
        instance = this;
        listener = new SignListener();
        PluginManager pm = instance.getServer().getPluginManager();
        pm.registerEvents(listener, instance);
        this.saveDefaults();
        this.loadSettings();


        this.scanSigns();
        System.out.println("[Banyard]: initialized.");
    }
    /**
     * Writes only keys that are absent, so existing settings survive. Both default corners are the
     * origin of the first world, so they are equal and scanSigns returns early until an area is
     * set.
     */
    private void saveDefaults() {
        if(!config.contains("location.1")) {
            config.setValue("location.1", new Location(Bukkit.getWorlds().get(0),0,0,0));
        }
        if(!config.contains("location.2")) {
            config.setValue("location.2", new Location(Bukkit.getWorlds().get(0),0,0,0));
        }
        if(!config.contains("formate")) {
            config.setValue("formate", format);
        }
        if(!config.contains("badnames")) {
            config.setValue("badnames", badNames);
        }
        config.save();

    }
    /**
     * Config values replace the in-memory defaults; the format key is spelled "formate" here and
     * in saveDefaults.
     */
    private void loadSettings() {
        this.location1 = config.getLocation("location.1");
        this.location2 = config.getLocation("location.2");
        this.format = config.getStringList("formate");
        this.badNames = config.getStringList("badnames");

        int i = 0;
        // scanSigns treats a blank first line as an empty sign, so a blank header would make
        // filled signs look empty. The replacement is only made in memory; the config file keeps
        // the blank value.
        if (this.format.get(0).equals("")) {
            this.format.set(0, "&7[&2Banyard&7]");
            System.out.println("[Banyard]: header of sign can't be blank!");
        }
        // The first line containing <name>, matched case-insensitively, sets nameLine and nameTag;
        // later lines are not examined.
        for(String formatted: this.format) {
            String line = formatted;
            if (line.toLowerCase().contains("<name>")) {
                this.nameLine = i;
                // strip the plain text around <name>, keeping its color codes and the placeholder
                String newName = ChatColor.translateAlternateColorCodes('&',line);
                newName = ChatColor.stripColor(newName);
                // Worked example: "&4Name: <name>!" translates and strips to "Name: <name>!",
                // splits into "Name: " and "!", and removing both from the raw line leaves
                // "&4<name>".
                String[] name = newName.split("<name>");
                for(String n: name) {
                    line = line.replace(n, "");
                }
                this.nameTag =line;
                break;
            }
            i++;
        }
    }

    public void onDisable() {

    }
    public final void scanSigns(){

        // Only bans with no expiration count as permanent; their target names become the
        // candidates for signs.
        BanList bl = Bukkit.getBanList(BanList.Type.NAME);
        List<String> banned = new ArrayList<>();
        Set<BanEntry> b = bl.getBanEntries();
        for(BanEntry e: b) {
            if (e != null) {
                if (e.getExpiration() == null) {
                    banned.add(e.getTarget());
                }
            }
        }

        long timeStart = System.currentTimeMillis();
        int signsNotInList = 0;
        int signsPlayer = 0;
        int signsEmptySign = 0;
        // Corners equal by toString, including both defaults, stop the scan before freeSigns is
        // cleared, so the previous free list stays and updateSigns is not called.
        if(this.location1.toString().equals(this.location2.toString())) return;
        // Corners in different worlds also stop the scan.
        if(!this.location1.getWorld().getName().equals(this.location2.getWorld().getName())) return;
        this.freeSigns.clear();
        World world = this.location1.getWorld();
        // Both corners are inside the area: with corners at x=10 and x=20, x=10..20 is visited.
        int minX = Math.min(this.location1.getBlockX(), this.location2.getBlockX());
        int minY = Math.min(this.location1.getBlockY(), this.location2.getBlockY());
        int minZ  = Math.min(this.location1.getBlockZ(), this.location2.getBlockZ());
        int maxX = Math.max(this.location1.getBlockX(), this.location2.getBlockX());
        int maxY = Math.max(this.location1.getBlockY(), this.location2.getBlockY());
        int maxZ  = Math.max(this.location1.getBlockZ(), this.location2.getBlockZ());
        for(int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z= minZ; z <= maxZ; z++) {
                    // Every block in the box is loaded and inspected, so the cost grows with
                    // volume: a 100 by 10 by 100 area means 100,000 getState calls, which the
                    // timing log below reports.
                    BlockState blockState = world.getBlockAt(x,y,z).getState();
                    if (blockState instanceof Sign) {
                        // Headers are compared with colors stripped, so "&7[&2Banyard&7]" in the
                        // format matches a sign whose first line reads "[Banyard]" in any colors.
                        String Line0 = ((Sign) blockState).getLine(0);
                        String name = ((Sign) blockState).getLine(this.nameLine);
                        Line0 = ChatColor.stripColor(Line0);
                        name = ChatColor.stripColor(name);
                        String tag = ChatColor.translateAlternateColorCodes('&',this.format.get(0));
                        tag = ChatColor.stripColor(tag);
                        // A blank header marks an unused sign: it becomes free and known.
                        if (Line0.equals("")) {
                            signsEmptySign++;
                            this.freeSigns.add((Sign) blockState);
                            knownSigns.add((Sign) blockState);
                        }
                        // A sign carrying the header either keeps the ban it already names or,
                        // with no matching ban, is reused as a free sign.
                        if (Line0.equals(tag)) {
                            knownSigns.add((Sign) blockState);
                            // Takes the first ban whose name starts with the sign's name text. A
                            // blank name line matches no ban.
                            int index = 0;
                            for(String k: banned) {
                                // Example: a sign reading "Steve" claims "Steve123" if that ban
                                // comes first in the list.
                                if (!name.isEmpty() && k.startsWith(name)) {
                                    break;
                                }
                                index++;
                            }
                            // index equal to banned.size() means the loop ran out without a match.
                            if (index < banned.size()) {
                                signsPlayer++;
                                // Removing the matched ban means one ban never claims two signs.
                                // Whatever stays in banned has no sign yet.
                                banned.remove(index);
                            } else {
                                signsNotInList++;
                                this.freeSigns.add((Sign) blockState);
                            }
                        }

                    }
                }
            }
        }
        System.out.println("[Banyard]: initialized: " + banned.size() + " left to add, " + signsNotInList + " not in list," + signsPlayer + " already has a name, " + signsEmptySign + " empty, " + this.freeSigns.size() + " total available signs.");
        long timeEnd = System.currentTimeMillis();
        long total = timeEnd - timeStart;
        System.out.println("[Banyard]: took: " + total + " millseconds");
        // Only bans left unclaimed after the scan are written out.
        updateSigns(banned);
    }

    /**
     * Returns the index of the first bad name that begins with targ, or -1; e.g. badNames
     * ["Steve123"] and targ "Steve" gives 0, and an empty targ matches the first entry.
     */
    public final int indexOfBadName(String targ) {
    	for(int i = 0 ;i < this.badNames.size();i++) {
    		String name = this.badNames.get(i);
    		if(name.startsWith(targ)) {
    			return i;
    		}
    	}
    	return -1;
    }
    /**
     * Same permanent-ban filter as the start of scanSigns: entries with no expiration, by target
     * name.
     */
    private static List<String> getPermanentBans(){
        BanList bl = Bukkit.getBanList(BanList.Type.NAME);
        List<String> banned = new ArrayList<>();
        Set<BanEntry> b = bl.getBanEntries();
        for(BanEntry e: b) {
            if (e != null) {
                if (e.getExpiration() == null) {
                    banned.add(e.getTarget());
                }
            }
        }
        return banned;
    }
    /**
     * Walks the ban entries in the ban set's iteration order and gives each one whose target is in
     * toUpdate the next free sign, in freeSigns order. Once the free signs run out, the remaining
     * bans are counted as not added.
     */
    private void updateSigns(List<String> toUpdate) {
        BanList bl = Bukkit.getBanList(BanList.Type.NAME);
        Set<BanEntry> b = bl.getBanEntries();
        int i = 0;
        for(BanEntry e: b) {
            if (toUpdate.contains(e.getTarget())) {
                if(i < freeSigns.size()) {
                    Sign sign = freeSigns.get(i);
                    i++;
                    // Writes all four sign lines from the format, so a format shorter than four
                    // entries throws here.
                    for (int j = 0; j < 4; j++) {
                        String line = this.format.get(j);
                        Date day = e.getCreated();
                        SimpleDateFormat df = new SimpleDateFormat("MMM d, yyyy");
                        String dateStr = df.format(day);
                        // The whole name line is swapped for nameTag, so plain text around <name>
                        // is dropped and only its color codes stay.
                        if (line.toLowerCase().contains("<name>")) {
                            line = this.nameTag;
                        }
                        // Bad names get the MAGIC prefix before the & codes are translated; the
                        // date is the ban's creation time as abbreviated month, day and four-digit
                        // year.
                        if(indexOfBadName(e.getTarget()) >= 0) {
                        	line = line.replace("<name>", ChatColor.MAGIC + e.getTarget()).replace("<date>", dateStr);
                        } else {
                        	line = line.replace("<name>", e.getTarget()).replace("<date>", dateStr);
                        }
                        line = ChatColor.translateAlternateColorCodes('&',line);
                        sign.setLine(j, line);
                        sign.update();
                    }
                }
            }
        }
        // Example: five unclaimed bans and three free signs leave i at 3, so 2 are reported as not
        // added.
        int notAdded = toUpdate.size() - i;
        System.out.println("[Banyard]: Not added " + notAdded);
    }
    /**
     * Changes the display name on the passed stack itself, then returns a clone of it.
     */
    private static ItemStack setItemName(ItemStack itemStack , String Name) {
        ItemMeta im = itemStack.getItemMeta();
        im.setDisplayName(Name);
        itemStack.setItemMeta(im);
        return itemStack.clone();
    }
    public static void sendPrefixedMessage(Player player, String message) {
        player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Banyard" + ChatColor.GOLD + "]: " + ChatColor.WHITE + message);
    }
    /**
     * With meta present, the lines are appended to any existing lore and the passed item itself is
     * changed and returned; without meta, an unchanged clone is returned and no lore is added.
     */
    private static ItemStack addLore(boolean Original, ItemStack item, String... lore) {
        ItemStack is = null;
        if (item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            List<String> newLore = new ArrayList<>();

            if (meta.hasLore()) {
                newLore = meta.getLore();
            }
            for (String l : lore) {
                newLore.add(l);
            }
            meta.setLore(newLore);
            item.setItemMeta(meta.clone());
            is = item;
        } else {
            is = item.clone();
        }

        return is;
    }
    /**
     * Same steps as addLore, as an instance method.
     */
    private ItemStack addLoreLines(ItemStack item, String... lore) {
        ItemStack is = null;
        if (item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            List<String> newLore = new ArrayList<>();

            if (meta.hasLore()) {
                newLore = meta.getLore();
            }
            for (String l : lore) {
                newLore.add(l);
            }
            meta.setLore(newLore);
            item.setItemMeta(meta.clone());
            is = item;
        } else {
            is = item.clone();
        }

        return is;
    }

    /**
     * Both null matches; exactly one null does not. Otherwise the types must match, item's amount
     * must be at least item1's, meta presence must agree, and display names must both be absent or
     * equal. For example, 10 of a type without meta against 5 of it matches, but 5 against 10 does
     * not.
     */
    private static boolean isItemSimiliar(ItemStack item, ItemStack item1, boolean checkLore) {
        if (item == null) {
            if (item1 == null) {
                return true;
            } else {
                return false;
            }
        } else if (item1 == null) {
            return false;
        }

        if (item.getType() == item1.getType() && item.getAmount() >= item1.getAmount()) {
            if (item.hasItemMeta() && item1.hasItemMeta()) {
                if (item.getItemMeta().hasDisplayName() && item1.getItemMeta().hasDisplayName()) {
                    if (item.getItemMeta().getDisplayName().equals(item1.getItemMeta().getDisplayName())) {
                        // With checkLore, item1 must have no lore; item may have lore only if
                        // every line starts with aqua "Titan". Both items having lore fails.
                        if (checkLore) {
                            if (item.getItemMeta().hasLore() && !item1.getItemMeta().hasLore()) {
                                for (String l : item.getItemMeta().getLore()) {
                                    if (!l.startsWith(ChatColor.AQUA + "Titan")) {
                                        return false;
                                    }
                                }
                                return true;
                            } else if (!item.getItemMeta().hasLore() && !item1.getItemMeta().hasLore()) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else if (!item.getItemMeta().hasDisplayName() && !item1.getItemMeta().hasDisplayName()) {
                    if (checkLore) {
                        if (item.getItemMeta().hasLore() && !item1.getItemMeta().hasLore()) {
                            for (String l : item.getItemMeta().getLore()) {
                                if (!l.startsWith(ChatColor.AQUA + "Titan")) {
                                    return false;
                                }
                            }
                            return true;
                        } else if (!item.getItemMeta().hasLore() && !item1.getItemMeta().hasLore()) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return true;
                    }

                } else {
                    return false;
                }
            } else if (!item.hasItemMeta() && !item1.hasItemMeta()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Creates the player's state on first request, so callers never get null.
     */
    public final PlayerState getSession(Player player) {
        if (!this.sessions.containsKey(player.getUniqueId())) {
            this.sessions.put(player.getUniqueId(), new PlayerState(player));
        }
        return this.sessions.get(player.getUniqueId());
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player) {
            if ((label.equalsIgnoreCase("banyard") || label.equalsIgnoreCase("by")) && sender.hasPermission("banyard.admin")) {
                if (!this.sessions.containsKey(((Player) sender).getUniqueId())) {
                    this.sessions.put(((Player) sender).getUniqueId(), new PlayerState((Player)sender));
                }
                PlayerState state = getSession((Player) sender);
                boolean isHelp = false;
                // Anything that throws, such as a missing args[0], a find without args[1] or a
                // scan while the area is being set, clears isHelp, so the finally block shows the
                // help menu.
                try {
                    // Blanks all four lines of every known sign; knownSigns and freeSigns are left
                    // as they are.
                    if (args[0].equalsIgnoreCase("clear")) {
                        isHelp = true;
                        for(Sign s: this.knownSigns) {
                            s.setLine(0, "");
                            s.setLine(1, "");
                            s.setLine(2, "");
                            s.setLine(3, "");
                            s.update();
                        }
                        sendPrefixedMessage((Player)sender, "All signs cleared.");
                    }
                    if (args[0].equalsIgnoreCase("scan")) {
                        isHelp = true;
                        sendPrefixedMessage((Player) sender, "Scanning, this is done when server restart, please wait till then to reduce lag.");
                        scanSigns();
                        sendPrefixedMessage((Player) sender, "Scanning, done.");
                    }
                    // Toggles area-setting mode. Entering it nulls both corners. Cancelling
                    // restores them from the config, so only corners saved to the config survive a
                    // cancel.
                    if (args[0].equalsIgnoreCase("set")) {
                        isHelp = true;
                        if(!state.getSettingLocation()) {
                            this.location1 = null;
                            this.location2 = null;
                            state.setSettingLocation(true);
                            sendPrefixedMessage((Player)sender, "Use the wooden axe to set 2 location, left click for location 1, right click for location 2.");
                        } else {
                            state.setSettingLocation(false);
                            this.location1 = config.getLocation("location.1");
                            this.location2  = config.getLocation("location.2");
                            sendPrefixedMessage((Player)sender, "Setting location has been canceled.");
                        }

                    }
                    // Only flips the player's clearing flag and reports the new mode.
                    if(args[0].equalsIgnoreCase("delete")) {
                        isHelp = true;
                        if(!state.getClearingSign()) {
                            state.setClearingSign(true);
                            sendPrefixedMessage((Player)sender, "Click sign to remove name.");
                        } else {
                            state.setClearingSign(false);
                            sendPrefixedMessage((Player)sender, "Deleting canceled.");
                        }
                    }
                    if (args[0].equalsIgnoreCase("find")) {
                        isHelp = true;
                        boolean found = false;
                        for(Sign s: knownSigns) {
                            String name = s.getLine(this.nameLine);
                            name = ChatColor.stripColor(name);
                            // Matching is case-insensitive; any name starting with the text also
                            // contains it, so this amounts to a substring match.
                            if(name.toLowerCase().startsWith(args[1].toLowerCase()) || name.toLowerCase().contains(args[1].toLowerCase())) {
                                // The player lands one block out from the sign's face, e.g. a sign
                                // facing north gives an offset of (0, 0, -1).
                                org.bukkit.material.Sign sign = (org.bukkit.material.Sign) s.getData();
                                ((Player)sender).teleport(s.getLocation().add(sign.getFacing().getModX(), sign.getFacing().getModY(),sign.getFacing().getModZ()));
                                sendPrefixedMessage((Player)sender, "You have been teleport to the sign.");
                                found = true;
                            }
                            // Stops at the first matching known sign.
                            if(found) break;
                        }
                        if(!found) sendPrefixedMessage((Player)sender, "Couldn't find!.");
                    }

                } catch(Exception ex) {
                    // missing arguments fall through to the help menu
                    isHelp = false;
                } catch(Throwable th) {
                    // Errors that are not Exceptions propagate after the finally block runs, with
                    // isHelp as it was.
                    throw th;
                } finally {
                    // isHelp also stays false when args[0] names no subcommand, so "/by foo" shows
                    // this menu too.
                    if (!isHelp) {
                        sendPrefixedMessage((Player) sender, "Help Menu");
                        sendPrefixedMessage((Player) sender, "/by " + ChatColor.LIGHT_PURPLE + "or " + ChatColor.WHITE + "/banyard");
                        sendPrefixedMessage((Player) sender, "/by set " + ChatColor.LIGHT_PURPLE + "- set the area for your ban yard.");
                        sendPrefixedMessage((Player) sender, "/by delete " + ChatColor.LIGHT_PURPLE + "- clears a sign so you can delete it.");
                        sendPrefixedMessage((Player) sender, "/by scan " + ChatColor.LIGHT_PURPLE + "- rescan area for new signs.");
                        sendPrefixedMessage((Player) sender, "/by clear " + ChatColor.LIGHT_PURPLE + "- clears all text on all signs.");
                        sendPrefixedMessage((Player) sender, "/by find <name>" + ChatColor.LIGHT_PURPLE + "- tps you to the sign with that <name>.");
                        sendPrefixedMessage((Player) sender, ChatColor.LIGHT_PURPLE + "Click Sign With name to add/remove name to the bad name list.");
                    }
                }
            }
        }
        return true;
    }
}
