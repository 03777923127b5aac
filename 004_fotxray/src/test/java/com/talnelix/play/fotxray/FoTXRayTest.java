/*
 * Tests FoTXRay's /xray toggle, which sends the player chunk packets with every block not on the
 * keep list replaced by BARRIER. Turning it off resends the real chunks, and movement sends fresh
 * masked chunks under time and distance limits. One server is shared by all tests. Before it
 * starts, the plugins folder is wiped and a config holding only size 1 is written. Before each
 * test, the static playerData is cleared, permissions are removed, the player is moved back to
 * 1000,64,1000, and pending messages and packets are drained. Packets are compared as "chunk x,z:
 * TYPE count ..." strings.
 */
package com.talnelix.play.fotxray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Console;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FoTXRayTest {
    static final File CONFIG = new File("plugins/fotxray/config.yml");
    /**
     * A fully masked chunk: 256 + 16128 = 16384, the same total as a real chunk (15104 + 256 + 768
     * + 256).
     */
    static final String MASKED = ": BEDROCK 256 BARRIER 16128";
    static Console console;
    static Player player;

    @BeforeAll
    static void start() throws Exception {
        if (new File("plugins").exists()) {
            try (Stream<Path> all = Files.walk(new File("plugins").toPath())) {
                // Deepest paths first, so each directory is already empty when File.delete reaches
                // it.
                all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        CONFIG.getParentFile().mkdirs();
        // Only size is given; the plugin fills in the other keys, as the first test checks.
        Files.writeString(CONFIG.toPath(), "size: 1\n");
        StandInServer server = StandInServer.start("v1_12_R1", "Steve");
        server.loadPlugin(FoTXRayTest.class.getClassLoader());
        console = new Console(server);
        player = server.getPlayer();
        // The ore at 1001,10,1002 lies in chunk 62,62 (1001 >> 4 = 62, 1002 >> 4 = 62), the chunk
        // the player stands in at 1000,1000.
        run("join", "block 1001 10 1002 DIAMOND_ORE");
    }

    @BeforeEach
    void reset() throws Exception {
        // Static per-player state; without clearing it, an /xray toggled in one test would carry
        // into the next.
        FoTXRay.playerData.clear();
        run("unperm fotxray.use", "unperm fotxray.admin", "move 1000 64 1000");
        player.takeReceived();
        player.takePackets();
    }

    static List<String> run(String... lines) throws Exception {
        for (String line : lines) console.perform(line);
        return player.takeReceived();
    }

    static List<String> chunks(String... lines) throws Exception {
        run(lines);
        return player.takePackets();
    }

    /**
     * Turns "x,z: counts" strings into the expected packet lines.
     */
    static List<String> around(String... shown) {
        List<String> expected = new ArrayList<>();
        for (String s : shown) expected.add("chunk " + s);
        return expected;
    }

    @Test
    void startWritesEveryKeyAndKeepsTheGivenOnes() {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
        assertEquals(1, config.getInt("size"));
        assertEquals(500, config.getInt("spawnprotect.size"));
        assertTrue(config.getBoolean("spawnprotect.enabled"));
        assertEquals(10, config.getInt("update.distance"));
        assertEquals(1, config.getInt("update.timeseconds"));
        assertTrue(config.contains("hideTransparent") && !config.getBoolean("hideTransparent"));
        assertEquals(List.of("COAL_ORE", "DIAMOND_ORE", "EMERALD_ORE", "GOLD_ORE", "IRON_ORE", "LAPIS_ORE", "REDSTONE_ORE",
                "LAVA", "STATIONARY_LAVA", "WATER", "STATIONARY_WATER", "BEDROCK"), config.getStringList("keepblocks"));
    }

    @Test
    void xraySendsMaskedChunksKeepingOres() throws Exception {
        run("perm fotxray.use");
        assertEquals(List.of("§c[§5FoTXRay§c]: §fXray on !"), run("/xray"));
        // At size 1, chunks 61 to 63 on each axis are sent, nine in all; chunk 62,62 keeps its one
        // diamond ore, which leaves 16127 barrier blocks.
        assertEquals(around("61,61" + MASKED, "61,62" + MASKED, "61,63" + MASKED, "62,61" + MASKED,
                "62,62: BEDROCK 256 DIAMOND_ORE 1 BARRIER 16127", "62,63" + MASKED, "63,61" + MASKED, "63,62" + MASKED, "63,63" + MASKED),
                player.takePackets());
    }

    @Test
    void nothingWithoutPermissionOrNearSpawn() throws Exception {
        // Without permission, nothing is said or sent. At 300,300 the player is inside spawn
        // protection (size 500), so nothing is sent and nothing is recorded either.
        assertEquals(List.of(), run("/xray", "/xray reload", "wait 1"));
        assertEquals(List.of(), player.takePackets());
        run("perm fotxray.use", "move 300 64 300");
        assertEquals(List.of(), chunks("/xray", "wait 1"));
        // nothing was recorded, so the next /xray turns it on again
        assertTrue(run("/xray").get(0).endsWith("Xray on !"));
    }

    @Test
    void xrayAgainSendsTheRealChunks() throws Exception {
        String real = ": STONE 15104 GRASS 256 DIRT 768 BEDROCK 256";
        chunks("perm fotxray.use", "/xray");
        assertTrue(run("/xray").get(0).endsWith("Xray off !"));
        // Turning it off resends the nine real chunks, and waiting afterward sends nothing more.
        assertEquals(around("61,61" + real, "61,62" + real, "61,63" + real, "62,61" + real,
                "62,62: STONE 15103 GRASS 256 DIRT 768 BEDROCK 256 DIAMOND_ORE 1", "62,63" + real, "63,61" + real, "63,62" + real, "63,63" + real),
                player.takePackets());
        assertEquals(List.of(), chunks("wait 1"));
    }

    @Test
    void movingSendsOnlyNewChunksOnceTimeAndDistanceHavePassedSinceTheLastUpdate() throws Exception {
        chunks("perm fotxray.use", "/xray");
        // An update needs both the time interval and at least 10 blocks since the last update.
        // This move comes before the time has passed, and the next one comes after the wait but
        // only 5 blocks from 1000.
        assertEquals(List.of(), chunks("move 1020 64 1000"));
        assertEquals(List.of(), chunks("wait 20", "move 1005 64 1000"));
        // Standing at 1020 the centre is chunk 63 (1020 >> 4), so only the new column 64 is sent.
        assertEquals(around("64,61" + MASKED, "64,62" + MASKED, "64,63" + MASKED), chunks("move 1020 64 1000"));
        // Too soon after the update at 1020, so nothing is sent.
        assertEquals(List.of(), chunks("move 1100 64 1000"));
        // Only 9 blocks from 1020,1000, so nothing is sent even after the wait.
        assertEquals(List.of(), chunks("wait 20", "move 1020 64 1009"));
    }

    @Test
    void quitDropsTheState() throws Exception {
        chunks("perm fotxray.use", "/xray");
        run("quit", "join");
        assertTrue(run("/xray").get(0).endsWith("Xray on !"));
        // Quitting dropped the state, so /xray turns on again and sends all nine chunks.
        assertEquals(9, player.takePackets().size());
    }

    @Test
    void transparentBlocksShowUnlessHidden() throws Exception {
        run("block 2002 64 2002 TORCH", "block 2003 30 2003 TORCH", "perm fotxray.use", "perm fotxray.admin", "move 2000 64 2000");
        // Both torches lie in chunk 125,125 (2002 >> 4 and 2003 >> 4); with hideTransparent false
        // they are sent unmasked.
        assertTrue(chunks("/xray").contains("chunk 125,125: BEDROCK 256 TORCH 2 BARRIER 16127"));
        String before = Files.readString(CONFIG.toPath());
        try {
            Files.writeString(CONFIG.toPath(), before.replace("hideTransparent: false", "hideTransparent: true"));
            // Cleared so that the next /xray turns the mask on again, under the reloaded setting.
            FoTXRay.playerData.clear();
            assertTrue(chunks("/xray reload", "/xray").contains("chunk 125,125" + MASKED.replace("16128", "16127")));
        } finally {
            // The original config is restored and reloaded, so later tests use it again.
            Files.writeString(CONFIG.toPath(), before);
            run("/xray reload");
        }
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        String before = Files.readString(CONFIG.toPath());
        try {
            // Size 2 gives a 5 by 5 square of 25 chunks. Spawn protection is off, so the player at
            // the origin still gets them. Stone is the only block kept, and the unknown name does
            // not stop the reload.
            Files.writeString(CONFIG.toPath(), "size: 2\nspawnprotect:\n  enabled: false\nkeepblocks:\n- STONE\n- NO_SUCH_BLOCK\n");
            assertEquals(List.of("§c[§5FoTXRay§c]: §freloaded !"), run("perm fotxray.admin", "/xray reload"));
            List<String> sent = chunks("perm fotxray.use", "move 0.5 64 0.5", "/xray");
            assertEquals(25, sent.size());
            // Grass, dirt and bedrock are masked: 256 + 768 + 256 = 1280 barrier blocks.
            assertTrue(sent.contains("chunk 0,0: STONE 15104 BARRIER 1280"), sent.toString());
            // The reload writes the missing keys back into the file.
            assertTrue(YamlConfiguration.loadConfiguration(CONFIG).contains("update.distance"));
        } finally {
            Files.writeString(CONFIG.toPath(), before);
            run("perm fotxray.admin", "/xray reload");
        }
    }
}
