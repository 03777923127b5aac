/*
 * Adds, clears or removes attribute-modifier entries in an item's NBT by using reflection on the
 * server's CraftBukkit and server classes. The class names are built from the package segment that
 * getVersion reads at runtime. Each public method turns the item into a server-side stack with
 * asNMSCopy and reads its tag compound and AttributeModifiers list, or starts fresh empty ones. It
 * then changes that list, writes it back under the same key and returns asBukkitCopy of the server
 * stack. Items without meta come back unchanged, and any reflective failure prints the stack trace
 * and returns null, so callers must check for null.
 */
package com.talnelix.play.slimefuncustomizer;

import com.talnelix.play.slimefuncustomizer.enums.enumAttributes;
import com.talnelix.play.slimefuncustomizer.enums.enumSlot;

import java.lang.reflect.Method;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class AttributeHandler {
    private AttributeHandler() {}
    /**
     * Appends one modifier and keeps any already in the list. AttributeName and Name both take
     * att.getName(), Operation is fixed at 0, and Slot takes sl.getSlot().
     */
    public static ItemStack setAtribute(ItemStack item, enumAttributes att, enumSlot sl, double amount) {
        try {
            // A null item throws here, and the catch below turns that into a printed trace and a
            // null result.
            if(!item.hasItemMeta()) return item;
            Class<?> c;
            String version = getVersion();
            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            Method method;
            method = c.getDeclaredMethod("asNMSCopy", org.bukkit.inventory.ItemStack.class);
            Object nmsStack = method.invoke(null, item);
            c = Class.forName("net.minecraft.server." + version + ".NBTTagCompound");
            // Empty fallback compound, used only when the server stack reports no tag.
            Object compound = c.newInstance();
            // Reading the existing tag keeps its other keys, so only AttributeModifiers is
            // replaced when the list is set back.
            if((boolean) nmsStack.getClass().getDeclaredMethod("hasTag").invoke(nmsStack))
            {
                compound = nmsStack.getClass().getDeclaredMethod("getTag").invoke(nmsStack);
            }
            Class<?> modifiersc = Class.forName("net.minecraft.server." + version + ".NBTTagList");
            // Empty fallback list for items that have a tag but no AttributeModifiers key yet.
            Object modifiers  = modifiersc.newInstance();
            // 10 is the NBT type id of compound entries
            if ((boolean) compound.getClass().getDeclaredMethod("hasKey", String.class).invoke(compound, "AttributeModifiers"))
            {
                modifiers = compound.getClass().getDeclaredMethod("getList", String.class, int.class).invoke(compound, "AttributeModifiers", 10);
            }
            // c still holds the compound class, so each modifier is itself a compound.
            Object modifier = c.newInstance();
            Class<?> NBTBase = Class.forName("net.minecraft.server." + version + ".NBTBase");
            Class<?> NBTTagString = Class.forName("net.minecraft.server." + version + ".NBTTagString");
            Class<?> NBTTagDouble = Class.forName("net.minecraft.server." + version + ".NBTTagDouble");
            Class<?> NBTTagInt = Class.forName("net.minecraft.server." + version + ".NBTTagInt");

            // One set(String, NBTBase) Method is looked up and reused for every field of the
            // modifier, since each tag class extends NBTBase.
            method = c.getDeclaredMethod("set", String.class, NBTBase);
            method.invoke(modifier, "AttributeName", NBTTagString.getConstructor(String.class).newInstance(att.getName()));
            method.invoke(modifier, "Name", NBTTagString.getConstructor(String.class).newInstance(att.getName()));
            method.invoke(modifier, "Amount", NBTTagDouble.getConstructor(double.class).newInstance(amount));
            method.invoke(modifier, "Operation", NBTTagInt.getConstructor(int.class).newInstance(0));
            // A random UUIDLeast gives each modifier written here its own identity.
            method.invoke(modifier, "UUIDLeast", NBTTagInt.getConstructor(int.class).newInstance(new Random().nextInt()));
            method.invoke(modifier, "UUIDMost", NBTTagInt.getConstructor(int.class).newInstance(2872));
            method.invoke(modifier, "Slot", NBTTagString.getConstructor(String.class).newInstance(sl.getSlot()));

            // add is looked up on the list class with NBTBase as its parameter type, which matches
            // how set declares its argument.
            method = modifiersc.getDeclaredMethod("add", NBTBase);
            method.invoke(modifiers, modifier);

            method = c.getDeclaredMethod("set", String.class, NBTBase);
            // The whole list is written back under the key, replacing the previous entry.
            method.invoke(compound, "AttributeModifiers", modifiers);

            // c is reloaded because it was reassigned to the compound class above, and
            // asBukkitCopy lives on CraftItemStack.
            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");

            method = c.getDeclaredMethod("asBukkitCopy", Class.forName("net.minecraft.server." + version + ".ItemStack"));
            return (ItemStack) method.invoke(null, nmsStack);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Sets AttributeModifiers to a new empty list whatever it held before, and leaves the
     * compound's other keys as they were.
     */
    public static ItemStack clearAtribute(ItemStack item) {
        try {
            if(!item.hasItemMeta()) return item;

            Class<?> c;
            String version = getVersion();
            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            Method method;
            method = c.getDeclaredMethod("asNMSCopy", org.bukkit.inventory.ItemStack.class);
            Object nmsStack = method.invoke(null, item);

            c = Class.forName("net.minecraft.server." + version + ".NBTTagCompound");
            Object compound = c.newInstance();
            if((boolean) nmsStack.getClass().getDeclaredMethod("hasTag").invoke(nmsStack))
            {
                compound = nmsStack.getClass().getDeclaredMethod("getTag").invoke(nmsStack);
            }
            Class<?> modifiersc = Class.forName("net.minecraft.server." + version + ".NBTTagList");
            Object modifiers  = modifiersc.newInstance();

            Class<?> NBTBase = Class.forName("net.minecraft.server." + version + ".NBTBase");

            // c is still the compound class here, so set is called on the stack's tag or on the
            // fallback compound.
            method = c.getDeclaredMethod("set", String.class, NBTBase);
            method.invoke(compound, "AttributeModifiers", modifiers);

            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");

            method = c.getDeclaredMethod("asBukkitCopy", Class.forName("net.minecraft.server." + version + ".ItemStack"));
            return (ItemStack) method.invoke(null, nmsStack);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Removes at most one modifier. Attribute name and slot are both compared without regard to
     * case. If nothing matches, the list is written back unchanged.
     */
    public static ItemStack removeAtribute(ItemStack item, enumAttributes att, enumSlot sl) {
        try {
            if(!item.hasItemMeta()) return item;

            Class<?> c;
            String version = getVersion();
            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            Method method;
            method = c.getDeclaredMethod("asNMSCopy", org.bukkit.inventory.ItemStack.class);
            Object nmsStack = method.invoke(null, item);

            c = Class.forName("net.minecraft.server." + version + ".NBTTagCompound");
            Object compound = c.newInstance();
            if((boolean) nmsStack.getClass().getDeclaredMethod("hasTag").invoke(nmsStack))
            {
                compound = nmsStack.getClass().getDeclaredMethod("getTag").invoke(nmsStack);
            }
            Class<?> modifiersc = Class.forName("net.minecraft.server." + version + ".NBTTagList");
            Object modifiers  = modifiersc.newInstance();
            if ((boolean) compound.getClass().getDeclaredMethod("hasKey", String.class).invoke(compound, "AttributeModifiers"))
            {
                modifiers = compound.getClass().getDeclaredMethod("getList", String.class, int.class).invoke(compound, "AttributeModifiers", 10);
            }

            // remove the first modifier matching both attribute name and slot
            int size = (int) modifiers.getClass().getDeclaredMethod("size").invoke(modifiers);
            // The loop ends right after a removal, so the size read before the loop is never used
            // once the list has shrunk.
            for(int i = 0; i < size; i++)
            {
                Object entry = modifiers.getClass().getDeclaredMethod("get", int.class).invoke(modifiers, i);
                // Each entry is read as a compound through c, the compound class, using getString
                // for the two keys that setAtribute writes.
                String whatAttributeName = (String)c.getDeclaredMethod("getString", String.class).invoke(entry, "AttributeName");
                String whatSlot = (String)c.getDeclaredMethod("getString", String.class).invoke(entry, "Slot");
                // For example, a stored AttributeName of "Generic.Armor" matches a name of
                // "generic.armor", and the slot must match in the same way before the entry at i
                // is removed.
                if (whatAttributeName.equalsIgnoreCase(att.getName().toLowerCase()) && whatSlot.equalsIgnoreCase(sl.getSlot().toLowerCase())) {
                    modifiers.getClass().getDeclaredMethod("remove", int.class).invoke(modifiers, i);
                    break;
                }
            }

            Class<?> NBTBase = Class.forName("net.minecraft.server." + version + ".NBTBase");

            // This runs even when no entry was removed, so an item that had no list now gets an
            // empty one.
            method = c.getDeclaredMethod("set", String.class, NBTBase);
            method.invoke(compound, "AttributeModifiers", modifiers);

            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");

            method = c.getDeclaredMethod("asBukkitCopy", Class.forName("net.minecraft.server." + version + ".ItemStack"));
            return (ItemStack) method.invoke(null, nmsStack);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns the text after the last dot of the server class's package name. For a package
     * "a.b.c" it returns "c", and a name with no dot gives lastIndexOf -1, so the whole name is
     * returned.
     */
    public static String getVersion() {
        // last segment of the CraftBukkit package name
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
