/*
 * Tests Banyard, which writes permanent bans onto signs inside a box between two saved corners.
 * The plugin also answers sign clicks and /by commands. Each test calls start() for a fresh
 * server. start() first writes config.yml, or deletes it when given null. Then it runs console
 * lines that place signs and add bans, and only after that loads the plugin, so its startup scan
 * sees that world. run() performs further lines and returns what the player received with colours
 * stripped. sign() and saved() read back sign text and the config file.
 */
package com.talnelix.play.banyard;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Console;
import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.Test;

class BanyardTest {
    /**
     * Relative to the working directory; start() deletes it first so no state carries over from an
     * earlier test.
     */
    static final File CONFIG = new File("plugins/Banyard/config.yml");
    /** A yard from (0,64,5) to (3,65,5): a wall of signs in the plane z=5; Eve is on the bad-name list. */
    static final String YARD = "location:\n  '1': {world: world, x: 0, y: 64, z: 5}\n  '2': {world: world, x: 3, y: 65, z: 5}\n"
            + "formate: ['&7[&2Banyard&7]', '&4<name>', '&7<date>', '&b~~~~~~~~~']\nbadnames: [Eve]\n";
    /**
     * The sign's date line is compared against today's date in this format.
     */
    static final String TODAY = new SimpleDateFormat("MMM d, yyyy").format(new Date());
    StandInServer server;
    Console console;

    /** A fresh server with config.yml holding the text (none when null); the lines run before Banyard loads. */
    void start(String config, String... before) throws Exception {
        // Deleted even when a config is given, so that start(null) really starts with no file and
        // the plugin writes its defaults.
        CONFIG.delete();
        if (config != null) {
            CONFIG.getParentFile().mkdirs();
            Files.writeString(CONFIG.toPath(), config);
        }
        server = StandInServer.start("v1_12_R1", "Steve");
        console = new Console(server);
        run(before);
        // Loaded last, so the signs and bans made by the before lines already exist.
        assertInstanceOf(Banyard.class, server.loadPlugin(getClass().getClassLoader()));
    }

    /** Performs the lines; what the player received, colours stripped, one message a line. */
    String run(String... lines) throws Exception {
        for (String line : lines) {
            console.perform(line);
        }
        // takeReceived drains the messages, so each call returns only what these lines caused.
        return ChatColor.stripColor(String.join("\n", server.getPlayer().takeReceived()));
    }

    /** The sign's lines, colours stripped, joined by "|". */
    String sign(int x, int y, int z) {
        return ChatColor.stripColor(String.join("|", server.getWorld().getSignLines(x, y, z)));
    }

    static YamlConfiguration saved() {
        return YamlConfiguration.loadConfiguration(CONFIG);
    }

    @Test
    void startWritesTheDefaultsOrUsesTheConfig() throws Exception {
        // With no file, both corners are saved as world at 0,0,0, along with the four-line format
        // and an empty bad-name list.
        start(null);
        YamlConfiguration yml = saved();
        for (String corner : List.of("location.1", "location.2")) {
            assertEquals("world", yml.getString(corner + ".world"));
            assertEquals(List.of(0.0, 0.0, 0.0), List.of(yml.getDouble(corner + ".x"), yml.getDouble(corner + ".y"), yml.getDouble(corner + ".z")));
        }
        assertEquals(List.of("&7[&2Banyard&7]", "&4<name>", "&7<date>", "&b~~~~~~~~~"), yml.getStringList("formate"));
        assertEquals(List.of(), yml.getStringList("badnames"));

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The plugin's startup report goes to standard output; it is captured here and restored in
        // finally, so later output is not lost if start throws.
        System.setOut(new PrintStream(log, true));
        try {
            start(YARD, "sign 3 65 5 SOUTH", "ban Alice");
        } finally {
            System.setOut(out);
        }
        // The yard holds one empty sign and there is one ban, which gives the counts in the log
        // line, and the startup scan writes Alice onto that sign.
        assertTrue(log.toString().contains("1 left to add, 0 not in list,0 already has a name, 1 empty, 1 total available signs."), log.toString());
        assertEquals("[Banyard]|Alice|" + TODAY + "|~~~~~~~~~", sign(3, 65, 5));
    }

    @Test
    void helpMenuOnlyForAdmins() throws Exception {
        start(null);
        assertEquals("", run("join", "/by", "/banyard nope"));
        run("perm banyard.admin");
        assertTrue(run("/by").startsWith("[Banyard]: Help Menu\n[Banyard]: /by or /banyard\n"));
        assertTrue(run("/banyard nope").contains("[Banyard]: /by find <name>- tps you to the sign with that <name>."));
    }

    @Test
    void setSavesTwoCornersAndScansBetweenThem() throws Exception {
        start(null, "sign 0 64 5 SOUTH", "sign 1 64 5 SOUTH", "sign 2 64 5 SOUTH", "ban Alice", "ban Bob", "ban Carl", "ban Dave");
        run("perm banyard.admin", "join", "hand WOOD_AXE");
        assertTrue(run("/by set", "left 1 64 5", "/by set").endsWith("Location 1 has been set.\n[Banyard]: Setting location has been canceled."));
        assertEquals(0.0, saved().getDouble("location.1.x"));
        // With the wood axe, a left click sets corner 1 and a right click sets corner 2. The four
        // bans fill all three signs, so the plugin asks for at least one more empty sign.
        String said = run("/by set", "left 0 64 5", "right 2 64 5");
        assertTrue(said.endsWith("Location 2 has been set.\n[Banyard]: You need more signsEmpty for your Banyard, minimum 1\n"
                + "[Banyard]: finished setting up Banyard."), said);
        YamlConfiguration yml = saved();
        assertEquals(List.of(0.0, 64.0, 5.0, 2.0, 64.0, 5.0), List.of(yml.getDouble("location.1.x"), yml.getDouble("location.1.y"),
                yml.getDouble("location.1.z"), yml.getDouble("location.2.x"), yml.getDouble("location.2.y"), yml.getDouble("location.2.z")));
        // both corner signs lie in the area
        assertEquals("[Banyard]|Alice|" + TODAY + "|~~~~~~~~~", sign(0, 64, 5));
        assertEquals("[Banyard]|Carl|" + TODAY + "|~~~~~~~~~", sign(2, 64, 5));
    }

    @Test
    void scanWritesPermanentBansWithoutSignOntoFreeSigns() throws Exception {
        start(YARD);
        // Four signs test how the scan treats existing text: one with other text, one carrying the
        // header and an unbanned name, one already showing Bob, and two empty ones.
        run("sign 0 64 5 SOUTH", "sign 0 65 5 SOUTH Hello", "sign 1 64 5 SOUTH &7[&2Banyard&7]|&4Zed|x|y",
                "sign 2 64 5 SOUTH &7[&2Banyard&7]|&4Bob|old|y", "sign 3 64 5 SOUTH",
                "ban Alice", "ban Bob", "tempban Carl 2", "ban Eve", "perm banyard.admin", "join");
        assertTrue(run("/by scan").endsWith("Scanning, done."));
        assertEquals("[Banyard]|Alice|" + TODAY + "|~~~~~~~~~", sign(0, 64, 5));
        assertEquals("Hello|||", sign(0, 65, 5));
        // The sign showing unbanned Zed is reused for Eve; as a listed bad name, her name line is
        // scrambled with the section-sign k code.
        assertEquals("[Banyard]|Eve|" + TODAY + "|~~~~~~~~~", sign(1, 64, 5));
        assertEquals("\u00a74\u00a7kEve", server.getWorld().getSignLines(1, 64, 5)[1], "a bad name is scrambled");
        // Bob already has a sign, so it is kept as it is, old date included.
        assertEquals("[Banyard]|Bob|old|y", sign(2, 64, 5));
        // Only permanent bans get signs; Carl's two-unit temporary ban leaves the empty sign
        // blank.
        assertEquals("|||", sign(3, 64, 5), "the temporary ban of Carl gets no sign");
    }

    @Test
    void clearBlanksEveryKnownSign() throws Exception {
        start(YARD, "sign 0 64 5 SOUTH", "sign 1 64 5 SOUTH &7[&2Banyard&7]|&4Zed", "ban Alice");
        // Clear blanks both Alice's sign and the stale Zed sign.
        assertEquals("All signs cleared.", run("perm banyard.admin", "join", "/by clear").replace("[Banyard]: ", ""));
        assertEquals("|||", sign(0, 64, 5));
        assertEquals("|||", sign(1, 64, 5));
    }

    @Test
    void deleteBlanksTheNextClickedSign() throws Exception {
        start(YARD, "sign 0 64 5 SOUTH", "sign 1 64 5 SOUTH", "ban Alice", "ban Bob");
        // The second /by delete cancels the first, so the following left click leaves Alice's sign
        // as it was.
        assertTrue(run("perm banyard.admin", "join", "/by delete", "/by delete", "left 0 64 5").contains("Deleting canceled."));
        assertEquals("[Banyard]|Alice|" + TODAY + "|~~~~~~~~~", sign(0, 64, 5));
        run("/by delete", "right 1 64 5");
        assertEquals("|||", sign(1, 64, 5));
        // The bad-name list keeps only Eve from YARD, so a right click in delete mode does not
        // toggle the name.
        assertEquals(List.of("Eve"), saved().getStringList("badnames"), "a deleting click toggles no name");
    }

    @Test
    void findTeleportsInFrontOfTheSign() throws Exception {
        start(YARD, "sign 0 64 5 SOUTH", "sign 2 64 5 SOUTH", "ban Alice", "ban Bob");
        // "ob" matches Bob's sign at x=2, so the lookup matches part of a name. The player lands
        // one block in front of the south-facing sign: z 5 + 1 = 6.
        assertTrue(run("perm banyard.admin", "join", "/by find ob").endsWith("You have been teleport to the sign."));
        Location at = server.getPlayer().getLocation();
        assertEquals(List.of(2.0, 64.0, 6.0), List.of(at.getX(), at.getY(), at.getZ()));
        assertEquals("[Banyard]: Couldn't find!.", run("/by find zed"));
    }

    @Test
    void leftClickShowsTheBanOrTheDefaults() throws Exception {
        start(YARD, "sign 0 64 5 SOUTH &7[&2Banyard&7]|&4Alice", "sign 1 64 5 SOUTH &7[&2Banyard&7]|&4Zed", "sign 2 64 5 SOUTH &7[&2Banyard&7]|Ali",
                "ban Alice griefing");
        Date created = server.getBanList().getBanEntry("Alice").getCreated();
        String shown = "[Banyard]: Alice was banned for 'griefing'\n[Banyard]: by Server on " + created;
        assertEquals(shown, run("join", "left 0 64 5"));
        // The sign reading "Ali" finds Alice's ban, because her name starts with it.
        assertEquals(shown, run("left 2 64 5"), "a cut-off name finds the ban it starts");
        // Zed has no ban, so every field falls back to a placeholder.
        assertEquals("[Banyard]: No Target was banned for 'No Reason given'\n[Banyard]: by No Source on No Date", run("left 1 64 5"));
    }

    @Test
    void rightClickTogglesTheBadNameList() throws Exception {
        start(YARD, "sign 0 64 5 SOUTH", "ban Alice");
        // The first right click appends Alice after Eve and scrambles her line; the second removes
        // her and restores the plain red name.
        assertEquals("[Banyard]: Name added to bad name list.", run("perm banyard.admin", "join", "right 0 64 5"));
        assertEquals("\u00a74\u00a7kAlice", server.getWorld().getSignLines(0, 64, 5)[1]);
        assertEquals(List.of("Eve", "Alice"), saved().getStringList("badnames"));
        assertEquals("[Banyard]: Name removed from bad name list.", run("right 0 64 5"));
        assertEquals("\u00a74Alice", server.getWorld().getSignLines(0, 64, 5)[1]);
        assertEquals(List.of("Eve"), saved().getStringList("badnames"));
    }

    @Test
    void joinWarnsAdminsWithoutFreeSigns() throws Exception {
        start(YARD);
        assertEquals("", run("join"));
        // Only admins are warned on joining, and only while no empty sign is left; after an empty
        // sign is placed and scanned (no bans exist to fill it), the next join is silent.
        assertTrue(run("quit", "perm banyard.admin", "join").startsWith("[Banyard]: WARNING: there are no available signsEmpty"));
        run("sign 0 64 5 SOUTH", "/by scan", "quit");
        assertEquals("", run("join"));
    }

    @Test
    void blankHeaderInTheConfigGivesWayToTheDefault() throws Exception {
        // An empty header string in the config is replaced by the default header on every sign
        // written.
        start(YARD.replace("'&7[&2Banyard&7]'", "''"), "sign 0 64 5 SOUTH", "sign 1 64 5 SOUTH", "ban Alice", "ban Bob");
        assertEquals("[Banyard]|Alice|" + TODAY + "|~~~~~~~~~", sign(0, 64, 5));
        assertEquals("[Banyard]|Bob|" + TODAY + "|~~~~~~~~~", sign(1, 64, 5));
    }
}
