/*
 * Drives the InfernalMobsGUI loot-table menu end to end through console lines, and reads the
 * results from the player's open menu and from loot.yml. Before the server starts, the loot file
 * is written with 47 entries, after which the plugin loads and Steve joins. The tests share this
 * one server, player and file and run in a fixed order. Each test builds on what the earlier ones
 * left: permissions granted, the menu open, its paging offset, and entries added or deleted.
 */
package com.talnelix.play.infernalmobsgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Console;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * One server for the class, with a loot table of 47 named entries written before it starts.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 20, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class InfernalMobsGUITest {
    /**
     * Path relative to the working directory; it is written once before start, and the loot()
     * helper rereads it after every change so that assertions see what the plugin saved.
     */
    private static final File LOOT = new File("plugins/InfernalMobs/loot.yml");
    /**
     * Set once in start() and shared by every test, which is why the test order matters.
     */
    private static StandInServer server;
    private static Console console;
    private static Player player;

    @BeforeAll
    static void start() throws Exception {
        YamlConfiguration loot = new YamlConfiguration();
        // Entry i holds one diamond named "Loot i", so a name shows where an entry sits in the
        // table (keys 1 to 47).
        for (int i = 1; i <= 47; i++) {
            loot.set("loot." + i + ".item", Material.DIAMOND.getId());
            loot.set("loot." + i + ".amount", 1);
            loot.set("loot." + i + ".name", "Loot " + i);
        }
        // The file must exist before loadPlugin so the plugin reads these 47 entries when it
        // starts.
        loot.save(LOOT);
        server = StandInServer.start("v1_12_R1", "Steve");
        server.loadPlugin(InfernalMobsGUITest.class.getClassLoader());
        console = new Console(server);
        player = server.getPlayer();
        // Puts Steve online; the commands and clicks in the later tests act as this player.
        console.perform("join");
    }

    /**
     * Display name of the item in a slot of the menu the player has open; it throws if no menu is
     * open or the slot is empty.
     */
    private static String name(int slot) {
        return player.getOpenTopInventory().getItem(slot).getItemMeta().getDisplayName();
    }

    /**
     * Loads a fresh copy each call, so it reflects the file as last written by the plugin rather
     * than the one built in start().
     */
    private static YamlConfiguration loot() {
        return YamlConfiguration.loadConfiguration(LOOT);
    }

    @Test
    @Order(1)
    void startLoadsInfernalMobsFirstAndRegistersTheMenu() throws Exception {
        assertNotNull(server.getPluginManager().getPlugin("InfernalMobs"));
        assertNotNull(InfernalMobsGUI.infernalMobs);
        assertTrue(InfernalMobsGUI.instance.menus.containsKey("InterfaceDrops"));
    }

    @Test
    @Order(2)
    void imgOpensTheLootTableOnlyWithAPermission() throws Exception {
        console.perform("/img");
        // Without img.use the command opens nothing.
        assertNull(player.getOpenTopInventory());
        console.perform("perm img.use");
        console.perform("/img");
        Inventory menu = player.getOpenTopInventory();
        // Non-admin layout: slots 0 to 44 hold the first 45 entries, 45 and 53 are the paging
        // buttons, and 46 is a "-" filler; entries carry no lore.
        assertEquals("Infernal Mobs Loot Table", menu.getName());
        assertEquals(54, menu.getSize());
        assertEquals("Loot 1", name(0));
        assertEquals("Loot 45", name(44));
        assertEquals("Back 1 Slot", name(45));
        assertEquals("Forward 1 Slot", name(53));
        assertEquals("-", name(46));
        assertNull(menu.getItem(0).getItemMeta().getLore());
    }

    @Test
    @Order(3)
    void pagingMovesOneEntryAndStopsAtBothEnds() throws Exception {
        // Moving forward shifts the window by one entry, so slot 0 now shows the second entry.
        console.perform("click 53");
        assertEquals("Loot 2", name(0));
        console.perform("click 53");
        // With 47 entries and 45 item slots the furthest offset is 47 - 45 = 2, so of these two
        // clicks only the first moves; slot 0 stops at Loot 3 and slot 44 at Loot 47.
        console.perform("click 53");
        assertEquals("Loot 3", name(0));
        assertEquals("Loot 47", name(44));
        // Four backward clicks from offset 2 move only twice and then stop at 0.
        for (int i = 0; i < 4; i++) {
            console.perform("click 45");
        }
        assertEquals("Loot 1", name(0));
        // players without img.admin can only page
        console.perform("click 4");
        // Neither a left nor a right click on an entry does anything for a non-admin: the cursor
        // stays empty and the file keeps all 47 keys.
        console.perform("click 4 right");
        assertNull(player.getCursor());
        assertEquals(47, loot().getConfigurationSection("loot").getKeys(false).size());
    }

    @Test
    @Order(4)
    void adminLeftClickPutsACopyOnTheCursor() throws Exception {
        console.perform("perm img.admin");
        console.perform("/img");
        // Reopened with img.admin at offset 0, so slot 4 is entry 5; a copy goes to the cursor and
        // the slot keeps its item.
        console.perform("click 4");
        assertEquals("Loot 5", player.getCursor().getItemMeta().getDisplayName());
        assertEquals("Loot 5", name(4));
        console.perform("cursor");
    }

    @Test
    @Order(5)
    void adminAddsTheItemPlacedInSlot47() throws Exception {
        // Admin layout: slot 46 labels the drop slot 47, slot 48 is the add button, and each
        // entry's fourth lore line ends with its number.
        assertEquals("Place new Item Here>>", name(46));
        assertEquals("Click Here To Add New Loot", name(48));
        assertTrue(player.getOpenTopInventory().getItem(0).getItemMeta().getLore().get(3).endsWith("Loot#: \u00A7f1"));
        console.perform("cursor IRON_SWORD 1 &bEdge");
        // The cursor item goes into slot 47 and slot 48 adds it as entry 48, with the &b code
        // stored as the section-sign colour code.
        console.perform("click 47");
        console.perform("click 48");
        console.perform("cursor DIAMOND 3 Gem");
        console.perform("click 47");
        console.perform("click 48");
        // The second item becomes entry 49. This extra click adds nothing, so the count stays at
        // 49.
        console.perform("click 48");
        YamlConfiguration loot = loot();
        assertEquals(49, loot.getConfigurationSection("loot").getKeys(false).size());
        assertEquals("\u00A7bEdge", loot.getString("loot.48.name"));
        assertEquals(Material.IRON_SWORD.getId(), loot.getInt("loot.48.item"));
        assertEquals(3, loot.getInt("loot.49.amount"));
        // The plugin's own lookup returns the new entry as well, not only the file.
        assertEquals("Gem", InfernalMobsGUI.infernalMobs.getItem(49).getItemMeta().getDisplayName());
    }

    @Test
    @Order(6)
    void adminRightClickDeletesAndRenumbers() throws Exception {
        // Deletes entry 2 (slot 1 at offset 0); later keys move down by one, so Loot 3 becomes key
        // 2 and Gem moves from 49 to 48.
        console.perform("click 1 right");
        YamlConfiguration loot = loot();
        assertEquals(48, loot.getConfigurationSection("loot").getKeys(false).size());
        assertEquals("Loot 3", loot.getString("loot.2.name"));
        assertEquals("Gem", loot.getString("loot.48.name"));
        assertEquals("Loot 3", name(1));
        // Deletes Loot 1, 3, 4, 5 and 6 from slot 0, leaving Loot 7 to 47 plus Edge and Gem: 43
        // entries.
        for (int i = 0; i < 5; i++) {
            console.perform("click 0 right");
        }
        // fewer entries than item slots: paging forward must come back to page 0
        console.perform("click 53");
        assertEquals("Loot 7", name(0));
    }

    @Test
    @Order(7)
    void aClickOutsideTheWindowIsNoEntry() throws Exception {
        String before = Files.readString(LOOT.toPath());
        console.perform("cursor DIAMOND 1 Kept");
        // Slot -999 stands for a click outside the window. Neither click may touch the cursor item
        // or change a byte of loot.yml.
        console.perform("click -999");
        console.perform("click -999 right");
        assertEquals("Kept", player.getCursor().getItemMeta().getDisplayName());
        assertEquals(before, Files.readString(LOOT.toPath()));
        console.perform("/img");
        // Reopening still starts at Loot 7, so the outside clicks did not page either.
        assertEquals("Loot 7", name(0));
    }

}
