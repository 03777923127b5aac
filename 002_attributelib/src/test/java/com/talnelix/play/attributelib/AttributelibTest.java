/*
 * Checks Attributelib's static helpers on a 1.13 StandInServer with the plugin loaded once for the
 * class. Modifiers are read from the "AttributeModifiers" list in ItemMeta.serialize(), where each
 * modifier is a map. The tests establish these rules: each change returns a new stack and leaves
 * the one passed in unchanged; a stack without meta comes back as the very same object; removal
 * drops only the first match. isItemSimiliar compares type, name and, when asked, lore.
 */
package com.talnelix.play.attributelib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AttributelibTest {
    @BeforeAll
    static void start() throws Exception {
        StandInServer server = StandInServer.start("v1_13_R2", "Steve");
        // loadPlugin returns the loaded plugin instance, which must be Attributelib.
        assertInstanceOf(Attributelib.class, server.loadPlugin(AttributelibTest.class.getClassLoader()));
    }

    /**
     * The lore varargs may be empty, which gives an empty lore list; name may be null, which test
     * 339 uses for an unnamed stack.
     */
    static ItemStack item(Material type, String name, String... lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(List.of(lore));
        item.setItemMeta(meta);
        return item;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> modifiers(ItemStack item) {
        return (List<Map<String, Object>>) item.getItemMeta().serialize().get("AttributeModifiers");
    }

    /** [attribute, slot] of each entry, in order. */
    static List<List<Object>> entries(ItemStack item) {
        // Fails with an exception if the item has no modifier list.
        return modifiers(item).stream().map(m -> List.of(m.get("AttributeName"), m.get("Slot"))).toList();
    }

    @Test
    void setAtributeAddsOneEntryToACopy() {
        ItemStack sword = item(Material.DIAMOND_SWORD, "Blade");
        ItemStack result = Attributelib.setAtribute(sword, attributes.attackDamage, slot.mainhand, 7);
        assertEquals("Blade", result.getItemMeta().getDisplayName());
        // One map holding the attribute key as both AttributeName and Name, the amount as the
        // double 7.0, Operation 0, the fixed UUIDLeast/UUIDMost values shown, and the slot name.
        assertEquals(List.of(Map.of("AttributeName", "generic.attackDamage", "Name", "generic.attackDamage", "Amount", 7.0,
                "Operation", 0, "UUIDLeast", 894654, "UUIDMost", 2872, "Slot", "mainhand")), modifiers(result));
        assertNull(modifiers(sword), "the item passed in is not changed");
        // one more: an existing entry stays and the new one is appended, even for the same pair
        result = Attributelib.setAtribute(result, attributes.attackDamage, slot.mainhand, 2);
        // A second modifier for the same attribute and slot is appended, not merged, so the list
        // holds two entries.
        assertEquals(List.of(List.of("generic.attackDamage", "mainhand"), List.of("generic.attackDamage", "mainhand")), entries(result));
        assertEquals(2.0, modifiers(result).get(1).get("Amount"));

        ItemStack bare = new ItemStack(Material.IRON_SWORD);
        // A stack with no meta is returned as the same object and still has no meta afterward.
        assertSame(bare, Attributelib.setAtribute(bare, attributes.attackDamage, slot.mainhand, 7));
        assertFalse(bare.hasItemMeta());
    }

    @Test
    void removeAtributeDropsTheFirstMatchOnly() {
        ItemStack helmet = item(Material.DIAMOND_HELMET, "Cap");
        helmet = Attributelib.setAtribute(helmet, attributes.armor, slot.chest, 1);
        helmet = Attributelib.setAtribute(helmet, attributes.armor, slot.head, 3);
        helmet = Attributelib.setAtribute(helmet, attributes.maxHealth, slot.head, 4);
        helmet = Attributelib.setAtribute(helmet, attributes.armor, slot.head, 5);
        ItemStack result = Attributelib.removeAtribute(helmet, attributes.armor, slot.head);
        // Of the two armor/head entries, the first (amount 3) goes; the chest entry and the later
        // head entry (amount 5) stay in their order.
        assertEquals(List.of(List.of("generic.armor", "chest"), List.of("generic.maxHealth", "head"), List.of("generic.armor", "head")), entries(result));
        assertEquals(5.0, modifiers(result).get(2).get("Amount"), "the later duplicate stays");
        assertEquals(4, modifiers(helmet).size(), "the item passed in is not changed");
    }

    @Test
    void removeAtributeWithoutMatchOrModifiers() {
        ItemStack boots = Attributelib.setAtribute(item(Material.DIAMOND_BOOTS, "Treads"), attributes.movementSpeed, slot.feet, 0.1);
        // With no matching pair, the entries come back unchanged.
        assertEquals(entries(boots), entries(Attributelib.removeAtribute(boots, attributes.luck, slot.feet)));
        // An item that has meta but no modifiers comes back with an empty list, not null.
        assertEquals(List.of(), modifiers(Attributelib.removeAtribute(item(Material.DIAMOND_BOOTS, "Treads"), attributes.luck, slot.feet)));
        ItemStack bare = new ItemStack(Material.DIAMOND_BOOTS);
        assertSame(bare, Attributelib.removeAtribute(bare, attributes.luck, slot.feet));
    }

    @Test
    void clearAtributeLeavesNoModifiers() {
        ItemStack boots = item(Material.DIAMOND_BOOTS, "Treads");
        boots = Attributelib.setAtribute(boots, attributes.movementSpeed, slot.feet, 0.1);
        boots = Attributelib.setAtribute(boots, attributes.armor, slot.head, 2);
        ItemStack result = Attributelib.clearAtribute(boots);
        // Clearing empties the list but keeps the rest of the meta, such as the name.
        assertEquals(List.of(), modifiers(result));
        assertEquals("Treads", result.getItemMeta().getDisplayName());
        ItemStack bare = new ItemStack(Material.DIAMOND_BOOTS);
        assertSame(bare, Attributelib.clearAtribute(bare));
    }

    @Test
    void isItemSimiliarByTypeNameAndLore() {
        ItemStack pick = item(Material.DIAMOND_PICKAXE, "Digger");
        // With lore checking on, these cases hold: two stacks without lore match; the first with
        // aqua "Titan" lines and the second without matches; the reverse and lore on both do not;
        // a line not starting with aqua Titan fails. With checking off, lore is ignored.
        assertTrue(Attributelib.isItemSimiliar(pick, item(Material.DIAMOND_PICKAXE, "Digger"), true));
        ItemStack titan = item(Material.DIAMOND_PICKAXE, "Digger", ChatColor.AQUA + "Titan I", ChatColor.AQUA + "Titan II");
        assertTrue(Attributelib.isItemSimiliar(titan, pick, true));
        assertFalse(Attributelib.isItemSimiliar(pick, titan, true), "lore only on the second stack");
        assertFalse(Attributelib.isItemSimiliar(titan, titan, true), "lore on both stacks");
        assertTrue(Attributelib.isItemSimiliar(titan, titan, false));
        ItemStack other = item(Material.DIAMOND_PICKAXE, "Digger", ChatColor.AQUA + "Titan I", "Sharp");
        assertFalse(Attributelib.isItemSimiliar(other, pick, true), "a line not starting with aqua Titan");
        assertTrue(Attributelib.isItemSimiliar(other, pick, false));
    }

    @Test
    void isItemSimiliarMismatches() {
        ItemStack pick = item(Material.DIAMOND_PICKAXE, "Digger");
        // With lore ignored, a different name, a different type, or a name on only one side each
        // make the stacks differ.
        assertFalse(Attributelib.isItemSimiliar(pick, item(Material.DIAMOND_PICKAXE, "Other"), false));
        assertFalse(Attributelib.isItemSimiliar(pick, item(Material.DIAMOND_HOE, "Digger"), false));
        assertFalse(Attributelib.isItemSimiliar(pick, new ItemStack(Material.DIAMOND_PICKAXE), false));
        assertTrue(Attributelib.isItemSimiliar(new ItemStack(Material.DIAMOND_PICKAXE), new ItemStack(Material.DIAMOND_PICKAXE), true));
        ItemStack unnamed = item(Material.DIAMOND_PICKAXE, null, ChatColor.AQUA + "Titan I");
        assertFalse(Attributelib.isItemSimiliar(pick, unnamed, false), "named against unnamed");
        // Two unnamed stacks of the same type match even though their lore differs, because lore
        // is not checked.
        assertTrue(Attributelib.isItemSimiliar(unnamed, item(Material.DIAMOND_PICKAXE, null, ChatColor.AQUA + "Titan"), false));
        // Two nulls count as similar; null against a stack does not, in either order.
        assertTrue(Attributelib.isItemSimiliar(null, null, true));
        assertFalse(Attributelib.isItemSimiliar(pick, null, true));
        assertFalse(Attributelib.isItemSimiliar(null, pick, true));
    }

    @Test
    void getVersionNamesTheServerPackage() {
        // The version is the package name that was passed to StandInServer.start.
        assertEquals("v1_13_R2", Attributelib.getVersion());
    }
}
