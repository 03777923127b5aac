/*
 * Handles player clicks on ban-display signs and the admin set-up done by clicking. A left click
 * on a sign whose first line matches the configured header looks up the ban for the name on the
 * sign and shows its details to the clicker. Admins can toggle names on the bad-name list by
 * right-clicking, wipe a sign after the clearing flag is set, and mark two corner locations with a
 * wooden axe. The per-player flags live in PlayerState, and the shared lists, locations and config
 * live on Banyard.instance.
 */
package com.talnelix.play.banyard.listeners;

import com.talnelix.play.banyard.Banyard;
import com.talnelix.play.banyard.state.PlayerState;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public final class SignListener implements Listener
{
    /**
     * Hooks both handlers into the server's event dispatch; until this runs, neither handler is
     * called.
     */
    public final void registerListeners()
    {
        Banyard.instance.getServer().getPluginManager().registerEvents(this, Banyard.instance);
    }

    @EventHandler
    private static void onPlayerJoin(PlayerJoinEvent event)
    {
        final Player player = event.getPlayer();
        // The returned session is discarded here, so the call is made only for what getSession
        // does when the player joins.
        Banyard.instance.getSession(player);
        if (player.hasPermission("banyard.admin")) {
            if (Banyard.instance.freeSigns.size() == 0)
                Banyard.sendPrefixedMessage(player, ChatColor.RED + "WARNING: there are no available signsEmpty for your banyard!, please place some for next start up!");
        }
    }


    @EventHandler

    /**
     * <code>void onPlayerInteract(PlayerInteractEvent event)</code>
     *
     * @param event — The PlayerInteractEvent to listen to.
     */

    private static void onPlayerInteract(PlayerInteractEvent event)
    {
        final Player player = event.getPlayer();
        final Block clickedBlock = event.getClickedBlock();

        // Color codes are stripped on both sides so only the text must match: a format entry
        // "&4[Banned]" becomes "[Banned]", which matches a sign reading "[Banned]" in any color.
        if ((clickedBlock != null) &&
            (clickedBlock.getState() instanceof Sign) &&
            (ChatColor.stripColor(((Sign) clickedBlock.getState()).getLine(0)) //
                .equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', Banyard.instance.format.get(0))))))
        {
            // Both left and right clicks on a header-matching sign are cancelled before the action
            // is checked.
            event.setCancelled(true);
            if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                Sign sign = (Sign) clickedBlock.getState();
                String name = ChatColor.stripColor(sign.getLine(Banyard.instance.nameLine));
                BanEntry entry = Bukkit.getBanList(BanList.Type.NAME).getBanEntry(name);
                // Example: a sign showing "Notch_the_Gr" finds a ban on "Notch_the_Great".
                if (entry == null && !name.isEmpty()) {
                    // fall back to the first ban whose target starts with the (possibly truncated) sign name
                    // (a blank name line matches no ban)
                    for(BanEntry banEntry:Bukkit.getBanList(BanList.Type.NAME).getBanEntries()) {
                        if (banEntry.getTarget().startsWith(name)) {
                            entry = banEntry;
                            break;
                        }
                    }
                }
                // These defaults are what gets shown when no ban entry was found, since every read
                // from a null entry throws and is caught.
                String reason = "No Reason given";
                String source = "No Source";
                String dateBanned = "No Date";
                String target = "No Target";

                // Each getter has its own try block, so one failure leaves the other fields
                // intact.
                try {target = entry.getTarget();
                    if (Banyard.instance.badNames.contains(entry.getTarget())) {
                        target = ChatColor.MAGIC + target;
                    }
                } catch (Exception e) {
                }
                try {reason = entry.getReason();} catch (Exception e) {
                }
                try {source = entry.getSource();} catch (Exception e) {
                }
                try {dateBanned = entry.getCreated() + "";} catch (Exception e) {
                }

                Banyard.sendPrefixedMessage(player, ChatColor.AQUA + target + ChatColor.WHITE + " was banned for " + ChatColor.LIGHT_PURPLE + "'" + reason + "'");
                Banyard.sendPrefixedMessage(player, "by " + ChatColor.AQUA + source + ChatColor.WHITE + " on " + ChatColor.AQUA + dateBanned);
            }


        }
        // This block runs independently of the one above, so an admin's left click on a ban sign
        // can show ban details and also set a location.
        if (player.hasPermission("banyard.admin")) {
            PlayerState playerState = Banyard.instance.getSession(player);
            // Requiring the clearing flag to be off keeps one right click from both toggling a
            // name and wiping the sign.
            if (   (clickedBlock != null)
                    && (!playerState.getClearingSign())
                    && (clickedBlock.getState() instanceof Sign)
                    && (event.getAction() == Action.RIGHT_CLICK_BLOCK))
            {
                final Sign sign = (Sign) clickedBlock.getState();
                if (ChatColor.stripColor(sign.getLine(0)) //
                    .equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', Banyard.instance.format.get(0)))))
                {
                    String name = ChatColor.stripColor(sign.getLine(Banyard.instance.nameLine));
                    int i = Banyard.instance.indexOfBadName(name);
                    // The name line is rewritten through the nameTag template in both branches;
                    // the add branch puts a magic code before the name. The list is saved to
                    // config on every toggle.
                    if (   i   >= 0) {
                        Banyard.instance.badNames.remove(i);
                        sign.setLine(Banyard.instance.nameLine, ChatColor.translateAlternateColorCodes('&', Banyard.instance.nameTag.replace("<name>", name)));
                        sign.update();
                        Banyard.instance.config.setValue("badnames", Banyard.instance.badNames);
                        Banyard.instance.config.save();
                        Banyard.sendPrefixedMessage(player, "Name removed from bad name list.");
                    } else {
                        Banyard.instance.badNames.add(name);
                        sign.setLine(Banyard.instance.nameLine, ChatColor.translateAlternateColorCodes('&', Banyard.instance.nameTag.replace("<name>", ChatColor.MAGIC + name)));
                        sign.update();
                        Banyard.instance.config.setValue("badnames", Banyard.instance.badNames);
                        Banyard.instance.config.save();
                        Banyard.sendPrefixedMessage(player, "Name added to bad name list.");
                    }

                }
            }
            // Any sign is wiped, with either click, and the flag is reset so only one sign is
            // cleared per request.
            if (playerState.getClearingSign() && (clickedBlock != null) && (clickedBlock.getState() instanceof Sign)) {
                final Sign sign = (Sign) clickedBlock.getState();
                sign.setLine(0, "");
                sign.setLine(1, "");
                sign.setLine(2, "");
                sign.setLine(3, "");
                sign.update();
                playerState.setClearingSign(false);
            }
            if (playerState.getSettingLocation()) {
                // Left click sets corner 1 and right click sets corner 2; any other action changes
                // neither.
                if (player.getInventory().getItemInMainHand().getType() == Material.WOOD_AXE) {
                    if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                        Banyard.instance.location1 = event.getClickedBlock().getLocation();
                        Banyard.sendPrefixedMessage(player, "Location 1 has been set.");
                        event.setCancelled(true);
                    }
                    if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                        Banyard.instance.location2 = event.getClickedBlock().getLocation();
                        Banyard.sendPrefixedMessage(player, "Location 2 has been set.");
                        event.setCancelled(true);
                    }
                    // Set-up finishes once both corners are non-null, whether they were set in
                    // this session or earlier.
                    if ((Banyard.instance.location1 != null) && (Banyard.instance.location2 != null)) {
                        playerState.setSettingLocation(false);
                        Banyard.instance.config.setValue("location.1", Banyard.instance.location1);
                        Banyard.instance.config.setValue("location.2", Banyard.instance.location2);
                        Banyard.instance.config.save();
                        // Signs are rescanned before counting free signs against bans.
                        Banyard.instance.scanSigns();
                        if (Banyard.instance.freeSigns.size() < Bukkit.getBanList(BanList.Type.NAME).getBanEntries().size()) {
                            // Example: 5 bans and 3 free signs gives needed = 2.
                            int needed = Bukkit.getBanList(BanList.Type.NAME).getBanEntries().size() - Banyard.instance.freeSigns.size();
                            Banyard.sendPrefixedMessage(player, "You need more signsEmpty for your Banyard, minimum " + needed);
                        }
                        Banyard.sendPrefixedMessage(player, "finished setting up Banyard.");
                    }
                }
            }
        }
    }
}
