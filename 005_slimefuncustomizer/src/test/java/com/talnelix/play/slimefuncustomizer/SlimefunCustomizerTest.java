/*
 * Drives the customizer plugin end to end: start writes a books.yml of saved items and loads the
 * plugin on a StandInServer. Each test then types lines through a Console as a player holding
 * sfc.admin, and checks the chat it got back, the open inventory, the held item or the reloaded
 * books file. All tests share one server, so later tests see what earlier ones left behind, such
 * as job7's saved item and job8's deletion of entry 1. After every test, leave() closes any
 * inventory, sends a bare cursor line and empties editinglist.
 */
package com.talnelix.play.slimefuncustomizer;

import static org.junit.jupiter.api.Assertions.*;

import com.talnelix.play.slimefuncustomizer.Slimefun.CustomCategories;
import com.talnelix.play.slimefuncustomizer.Slimefun.CustomSlimeFunItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.mrCookieSlime.Slimefun.Lists.RecipeType;
import me.mrCookieSlime.Slimefun.Objects.Research;
import me.mrCookieSlime.Slimefun.Objects.SlimefunItem.SlimefunItem;
import me.mrCookieSlime.Slimefun.api.Slimefun;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Console;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * MethodName sorts by name, so the job tests run job1 to job9 before the two rule tests; a job10
 * would sort between job1 and job2.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class SlimefunCustomizerTest {
    /**
     * Holds only what the server and plugin print while loading; job1 searches it for the plugin's
     * --->Added line.
     */
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static Console console;
    static Player player;

    /** 46 saved items (one more than a screen): Item_i, id i, cost i, machine i % 10, a named diamond from a stick. */
    @BeforeAll
    static void start() throws Exception {
        // The path is relative to the working directory, and the file is written before the plugin
        // loads, since job1 shows that start-up registers these entries.
        File books = new File("data-storage/slimefuncustomizer/books.yml");
        books.getParentFile().mkdirs();
        // job1 expects a bare /sfc new to raise this to 501.
        StringBuilder yml = new StringBuilder("masterID: 500\n");
        for (int i = 1; i <= 46; i++) {
            // For i = 3 this writes key '3' (quoted, so YAML reads it as a string), id 3, name
            // Item_3, cost 3, crafter 3 (which job1 expects as HEATED_PRESSURE_CHAMBER), where
            // Extra Tools (expected as SLIMEFUN_TOOLS), a diamond named D3 as output, and a stick
            // as recipe-4.
            yml.append("'" + i + "':\n  id: " + i + "\n  name: Item_" + i + "\n  cost: " + i + "\n  crafter: " + i % 10 + "\n  where: Extra Tools\n"
                    + "  makes:\n    ==: org.bukkit.inventory.ItemStack\n    type: DIAMOND\n    meta:\n      display-name: D" + i + "\n"
                    + "  recipe-4:\n    ==: org.bukkit.inventory.ItemStack\n    type: STICK\n");
        }
        // writeString truncates any existing file, so each run starts from these 46 entries and
        // job8's deletion does not carry into the next run.
        Files.writeString(books.toPath(), yml);
        PrintStream out = System.out;
        // Redirected only around server start and plugin load, so log holds just the start-up
        // output.
        System.setOut(new PrintStream(log, true));
        StandInServer server = StandInServer.start("v1_13_R2", "Steve");
        server.loadPlugin(SlimefunCustomizerTest.class.getClassLoader());
        System.setOut(out);
        console = new Console(server);
        player = server.getPlayer();
        // Without sfc.admin the commands reply nothing, as job2 shows, so the player is granted it
        // once for all tests.
        run("join", "perm sfc.admin");
    }

    @AfterEach
    void leave() throws Exception {
        // Runs after every test so that none starts with an open inventory, something on the
        // cursor or an unfinished item; without clearing editinglist, a bare /sfc would reopen the
        // previous test's item, as job2 shows.
        run("close", "cursor");
        SlimefunCustomizer.instance.editinglist.clear();
    }

    /** Performs the lines and returns what the player received meanwhile. */
    static String run(String... lines) throws InterruptedException {
        // Drains earlier messages first so the result holds only replies to these lines; with no
        // reply the join gives an empty string, which job2 checks.
        player.takeReceived();
        for (String line : lines) console.perform(line);
        return String.join("\n", player.takeReceived());
    }

    static ItemStack slot(int i) {
        // getOpenTopInventory is null while nothing is open, as several tests assert, so call this
        // only with an inventory showing.
        return player.getOpenTopInventory().getItem(i);
    }

    static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    static ItemStack hand() {
        return player.getInventory().getItemInMainHand();
    }

    /** The item's attribute modifiers as "name@slot=amount", space separated. */
    static String mods(ItemStack item) {
        StringBuilder s = new StringBuilder();
        // The serialized meta lists modifiers under AttributeModifiers, each as a map; an item
        // with none falls back to the empty default and so gives an empty string. Amounts print as
        // doubles, e.g. generic.luck@feet=1.0.
        for (Object o : (List<?>) item.getItemMeta().serialize().getOrDefault("AttributeModifiers", List.of())) {
            Map<?, ?> m = (Map<?, ?>) o;
            s.append(" ").append(m.get("AttributeName")).append("@").append(m.get("Slot")).append("=").append(m.get("Amount"));
        }
        return s.toString().trim();
    }

    static String c(String text) {
        // Turns & codes into the section-sign codes the plugin stores, e.g. &b becomes §b.
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    @Test
    void job1StartRegistersSavedItemsAndResearches() throws Exception {
        // At this point only the 46 entries from start are registered.
        assertEquals(46, Slimefun.ITEMS.size());
        // Ids are the upper-cased names, so Item_3 becomes ITEM_3.
        SlimefunItem item = Slimefun.ITEMS.stream().filter(s -> s.getID().equals("ITEM_3")).findFirst().get();
        assertSame(CustomCategories.SLIMEFUN_TOOLS, item.getCategory());
        assertSame(RecipeType.HEATED_PRESSURE_CHAMBER, item.getRecipeType());
        assertEquals(Material.STICK, item.getRecipe()[4].getType());
        // The shown name comes from the output's display name, D3, not from the entry name Item_3.
        assertEquals("D3", item.getName());
        // The research keeps the entry's id and cost, and its name drops the underscore, so Item_3
        // becomes Item3.
        Research research = Slimefun.RESEARCHES.stream().filter(r -> r.getID() == 3).findFirst().get();
        assertEquals("Item3", research.getName());
        assertEquals(3, research.getCost());
        assertTrue(log.toString().contains("--->Added: Item_46"));
        // A bare /sfc new is expected to take the next id in memory, moving masterID from 500 to
        // 501; the value is read without reloading the file.
        run("/sfc new");
        assertEquals(501, SlimefunCustomizer.books.getInt("masterID"));
    }

    @Test
    void job2HelpListsCommandsAndResumesItemInProgress() throws Exception {
        String help = run("/sfc");
        // The second argument is the failure message, so a failing check prints the whole help
        // text.
        assertTrue(help.contains("/sfc menu") && help.contains("/sfc attribute") && help.contains("/sfc color"), help);
        assertEquals(help, run("/sfc help"));
        // Foo at cost 3 is closed unsaved; a bare /sfc then reopens the maker with it, name in
        // slot 8.
        run("/sfc new Foo 3", "close", "/sfc");
        assertEquals("Slimefun Item Maker", player.getOpenTopInventory().getName());
        assertEquals("Foo", name(slot(8)));
        // Without sfc.admin both commands reply nothing; the permission is restored in the same
        // call so later tests keep it.
        assertEquals("", run("unperm sfc.admin", "/sfc help", "/sfc color", "perm sfc.admin"));
    }

    @Test
    void job3ColorListsEveryCode() throws Exception {
        String colors = run("/sfc color");
        // Each code appears as & with its char and name, e.g. &a GREEN.
        for (ChatColor color : ChatColor.values()) assertTrue(colors.contains("&" + color.getChar() + " " + color.name()), color.name());
    }

    @Test
    void job4AttributeAddRemoveClearList() throws Exception {
        run("hand DIAMOND_SWORD Blade", "/sfc attribute add armor head 2", "/sfc a add luck feet 1", "/sfc attribute add armor head 3",
                "/sfc attribute remove armor head");
        // The same attribute and slot added twice leaves two modifiers, and remove drops only the
        // earlier one: armor head 2 goes and armor head 3 stays, after luck. /sfc a works as
        // attribute.
        assertEquals("generic.luck@feet=1.0 generic.armor@head=3.0", mods(hand()));
        String list = run("/sfc attribute list");
        // The list names attributes in the form movementSpeed and slots such as offhand.
        assertTrue(list.contains("movementSpeed") && list.contains("offhand"), list);
        // Attribute names are case-sensitive here, so Armor gets the usage line, unlike
        // enchantment names in job5.
        assertTrue(run("/sfc attribute add Armor head 2").contains("/sfc attribute add "));
        // A missing amount, like a missing slot on remove below, also gives the usage line.
        assertTrue(run("/sfc attribute add armor head").contains("/sfc attribute add "));
        assertTrue(run("/sfc attribute remove armor").contains("/sfc attribute remove "));
        run("/sfc attribute clear");
        assertEquals("", mods(hand()));
    }

    @Test
    void job5EnchantAddRemoveClearList() throws Exception {
        run("hand DIAMOND_SWORD", "/sfc enchant add damage_all 7", "/sfc e add KNOCKBACK 2", "/sfc enchant remove DAMAGE_ALL");
        // Enchantment names match in any case: damage_all adds it and DAMAGE_ALL removes it,
        // leaving knockback 2. /sfc e works as enchant.
        assertEquals(Map.of(Enchantment.KNOCKBACK, 2), hand().getEnchantments());
        assertTrue(run("/sfc enchant list").contains("MENDING"));
        // A missing level, an unknown name and an unknown removal each give the usage line.
        assertTrue(run("/sfc enchant add KNOCKBACK").contains("/sfc enchant add "));
        assertTrue(run("/sfc enchant add nothing 2").contains("/sfc enchant add "));
        assertTrue(run("/sfc enchant remove nothing").contains("/sfc enchant remove "));
        run("/sfc enchant clear");
        assertTrue(hand().getEnchantments().isEmpty());
    }

    @Test
    void job6LoreCountsLinesFromOne() throws Exception {
        // Lore works on a plain stick too.
        run("hand STICK", "/sfc lore add plain stick");
        assertEquals(List.of("plain stick"), hand().getItemMeta().getLore());
        run("hand DIAMOND_SWORD", "/sfc lore setname &bFire Sword", "/sfc lore add &aHot Stuff", "/sfc l add second line",
                "/sfc lore set 2 &cChanged", "/sfc lore add third", "/sfc lore remove 1");
        assertEquals(c("&bFire Sword"), name(hand()));
        assertEquals(List.of(c("&cChanged"), "third"), hand().getItemMeta().getLore());
        assertTrue(run("/sfc lore remove 3").contains("something went wrong."));
        assertTrue(run("/sfc lore set 5 x").contains("something went wrong."));
        run("/sfc lore clear");
        assertFalse(hand().getItemMeta().hasLore());
    }

    @Test
    void job7ItemMakerSavesToBooks() throws Exception {
        // Clicking slot 7 closes the maker and suggests /sfc input with the current cost, 5.
        assertTrue(run("/sfc new Blade 5", "click 5", "click 6", "click 7").contains("[click suggests: /sfc input 5]"));
        assertNull(player.getOpenTopInventory());
        // A cost that is not a number is refused.
        assertTrue(run("/sfc input abc").contains("Doesn't match input type"));
        // A valid input sets the cost to 12; slot 8 then does the same for the name, suggesting
        // Blade.
        assertTrue(run("/sfc input 12", "click 8").contains("[click suggests: /sfc input Blade]"));
        // The two diamonds placed in slot 10 are saved as recipe-0 with amount 2.
        run("/sfc input Hot Blade", "cursor DIAMOND 2", "click 10");
        // Slot 5's name, with colours stripped, is the category the save must store; the test
        // checks only that it differs from Extra Gear.
        String where = ChatColor.stripColor(name(slot(5)));
        // Slot 53 saves, and with no output it refuses.
        assertTrue(run("click 53").contains("Recipes must have a output!"));
        // Slot 47 takes the output from the cursor, here a sword named Blade; a good save closes
        // the maker.
        run("cursor DIAMOND_SWORD Blade", "click 47", "click 53");
        assertNull(player.getOpenTopInventory());
        // The new item is the last entry of mainList, and its id keys its section in books.
        CustomSlimeFunItem made = SlimefunCustomizer.instance.mainList.get(SlimefunCustomizer.instance.mainList.size() - 1);
        String key = made.getId() + ".";
        // Reloaded from disk, so the checks prove the save reached the file.
        SlimefunCustomizer.books.reload();
        assertEquals("Hot Blade", SlimefunCustomizer.books.getString(key + "name"));
        assertEquals(12, SlimefunCustomizer.books.getInt(key + "cost"));
        assertEquals(3, SlimefunCustomizer.books.getInt(key + "crafter"));
        assertNotEquals("Extra Gear", where);
        assertEquals(where, SlimefunCustomizer.books.getString(key + "where"));
        assertEquals("Blade", name(SlimefunCustomizer.books.getItem(key + "makes")));
        assertEquals(2, SlimefunCustomizer.books.getItem(key + "recipe-0").getAmount());
        // A second item whose output is also named Blade is refused at save.
        run("/sfc new Other 1", "cursor DIAMOND_SWORD Blade", "click 47");
        assertTrue(run("click 53").contains("Recipes can't have the same output or name."));
    }

    @Test
    void job8MenuPagesEditsAndDeletes() throws Exception {
        run("/sfc menu");
        assertEquals("Slimefun Make List: 0", player.getOpenTopInventory().getName());
        assertEquals("D45", name(slot(44)));
        run("click 53");
        assertEquals("Slimefun Make List: 1", player.getOpenTopInventory().getName());
        assertEquals("D46", name(slot(44)));
        // After slot 45, slot 3 opens Item_4, the fourth saved item, in the maker with its name in
        // slot 8.
        run("click 45", "click 3");
        assertEquals("Item_4", name(slot(8)));
        // Slot 49 and then slot 0 delete the first entry, id 1: it is gone from the reloaded file
        // and D2 moves to slot 0. Later tests run without it.
        assertTrue(run("/sfc menu", "click 49", "click 0").contains("1 has been remove!"));
        SlimefunCustomizer.books.reload();
        assertFalse(SlimefunCustomizer.books.contains("1"));
        run("/sfc menu");
        assertEquals("D2", name(slot(0)));
    }

    @Test
    void job9ItemEditor() throws Exception {
        // The editor shows the item in slot 10; the 5 entered after slot 17 ends up as the
        // DAMAGE_ALL level.
        run("hand DIAMOND_SWORD Blade", "/sfc edit", "click 17", "/sfc input 5", "click 3", "click 4", "click 4 right");
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 5), slot(10).getEnchantments());
        // The 2.5 entered after slot 31 becomes the armor amount on the offhand slot; slot 32 then
        // clears every modifier.
        run("click 30", "click 31", "/sfc input 2.5", "click 21", "click 25", "click 21 right");
        assertEquals("generic.armor@offhand=2.5", mods(slot(10)));
        run("click 32");
        assertEquals("", mods(slot(10)));
        // Slot 27 renames with & codes, slot 39 adds a lore line per input, slot 40 removes the
        // line matching its input, and slot 41 clears the lore.
        run("click 27", "/sfc input &cHot Blade", "click 39", "/sfc input one", "click 39", "/sfc input two", "click 40", "/sfc input one");
        assertEquals(c("&cHot Blade"), name(slot(10)));
        assertEquals(List.of("two"), slot(10).getItemMeta().getLore());
        run("click 41");
        assertFalse(slot(10).getItemMeta().hasLore());
        // Slot 28 with an input turns the item into a head with that texture, since slot 10 then
        // carries SkullMeta.
        run("click 28", "/sfc input abc");
        assertEquals("abc", ((SkullMeta) slot(10).getItemMeta()).getTexture());
        // With slot 10 emptied, slot 39 holds gray glass in place of its control.
        run("cursor", "click 10", "wait 100");
        assertEquals(Material.GRAY_STAINED_GLASS, slot(39).getType());
        // With a helmet in slot 10, slot 3 lists PROTECTION_ENVIRONMENTAL first.
        run("cursor DIAMOND_HELMET", "click 10", "wait 10");
        assertEquals("PROTECTION_ENVIRONMENTAL", name(slot(3)));
        assertEquals("Change Me", name(slot(10)));
        // boots fit more enchantments than there are book slots
        run("cursor", "click 10", "wait 10", "cursor DIAMOND_BOOTS", "click 10", "wait 10");
        assertEquals("Change Me", name(slot(10)));
        assertEquals(Material.ENCHANTED_BOOK, slot(16).getType());
    }

    @Test
    void ruleNewTakesNameAndCostOrTheHeldName_andCloseKeepsTheGrid() throws Exception {
        // A cost that is not a number gives the usage line and opens nothing.
        assertTrue(run("/sfc new Foo abc").contains("/sfc new"));
        assertNull(player.getOpenTopInventory());
        // With only a cost, the name comes from the held item, with colours stripped and spaces
        // turned to underscores, so Fire Sword becomes Fire_Sword.
        run("hand DIAMOND_SWORD &bFire Sword", "/sfc new 7");
        assertEquals("Fire_Sword", name(slot(8)));
        assertEquals("7", name(slot(7)));
        // Without a cost the cost is 0, and the stick in the grid survives close and a bare /sfc.
        run("/sfc new Bar", "cursor STICK", "click 10", "close", "/sfc");
        assertEquals("Bar", name(slot(8)));
        assertEquals("0", name(slot(7)));
        assertEquals(Material.STICK, slot(10).getType());
    }

    @Test
    void ruleSavedItemEditedFromMenuKeepsItsIdAndOutput_andDropsAnEmptiedCell() throws Exception {
        // Editing a saved entry must replace it, so the size stays the same.
        int count = SlimefunCustomizer.instance.mainList.size();
        run("/sfc menu", "click 1");
        String itemName = name(slot(8));
        // The id is looked up by name, so the test holds for whichever entry sits in menu slot 1.
        int id = SlimefunCustomizer.instance.mainList.stream().filter(i -> i.getName().equals(itemName)).findFirst().get().getId();
        // Slot 7 sets cost 40 and the stick goes to slot 11 (recipe-1). Clicking slot 20 clears
        // the recipe-4 cell that every entry written by start holds, so the save drops that key.
        run("click 7", "/sfc input 40", "cursor STICK", "click 11", "click 20");
        // Saving an edit replies that the server must restart.
        assertTrue(run("click 53").contains("You must restart the server"));
        assertEquals(count, SlimefunCustomizer.instance.mainList.size());
        SlimefunCustomizer.books.reload();
        assertEquals(40, SlimefunCustomizer.books.getInt(id + ".cost"));
        assertEquals(Material.STICK, SlimefunCustomizer.books.getItem(id + ".recipe-1").getType());
        assertFalse(SlimefunCustomizer.books.contains(id + ".recipe-4"));
    }
}
