/*
 * Compares Bukkit item stacks and edits the attribute-modifier list kept in an item's
 * server-internal tag data. The three editing methods share one pattern. getVersion finds the
 * server's versioned package, and the stack is copied into its internal form by reflection. The
 * method reads or creates the tag compound and its AttributeModifiers list, changes the list, sets
 * it back under the same key, and turns the internal copy into a new Bukkit stack. The attributes
 * and slot enums supply the name and slot strings written into each modifier entry and matched
 * against it. Any reflection failure is printed and becomes a null result.
 */
package com.talnelix.play.attributelib;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's enable and disable hooks do nothing; all features are the static methods below.
 */
public class Attributelib extends JavaPlugin{
    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * Decides whether item matches the reference stack SFitem by material, presence of meta and
     * display name, and also by lore when lore is true. Two nulls match; a null on only one side
     * does not. Both stacks must have meta or both lack it, and display names must be equal or
     * absent on both.
     */
    public static boolean isItemSimiliar(ItemStack item, ItemStack SFitem, boolean lore) {
        if (item == null) return (SFitem == null);
        if (SFitem == null) return false;
        if (item.getType() == SFitem.getType()) {
            if (item.hasItemMeta() && SFitem.hasItemMeta()) {
                if (item.getItemMeta().hasDisplayName() && SFitem.getItemMeta().hasDisplayName()) {
                    if (item.getItemMeta().getDisplayName().equals(SFitem.getItemMeta().getDisplayName())) {
                        // With the lore check on, an item whose lore lines all start with aqua
                        // "Titan" still matches a reference that has no lore. For example, lore
                        // [aqua "Titan I"] matches, but adding a plain line "Sharp" sets notfound
                        // and fails. Outside that case the stacks match only when neither has
                        // lore.
                        if (lore) {
                            if (item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore()) {
                                // notfound stays true once any line fails the prefix test. A lore
                                // list with no lines leaves it false, so the stacks match.
                                boolean notfound = false;
                                for (String string : item.getItemMeta().getLore()) {
                                    if (!string.startsWith(ChatColor.AQUA + "Titan")) {
                                        notfound = true;
                                    }
                                }
                                return !notfound;
                            } else return (!item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore());
                        } else return true;
                    } else return false;
                } else if (!item.getItemMeta().hasDisplayName() && !SFitem.getItemMeta().hasDisplayName()) {
                    // Same lore rule as the named branch above, applied when neither stack has a
                    // display name.
                    if (lore) {
                        if (item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore()) {
                            boolean notfound = false;
                            for (String string : item.getItemMeta().getLore()) {
                                if (!string.startsWith(ChatColor.AQUA + "Titan")) {
                                    notfound = true;
                                }
                            }
                            return !notfound;
                        } else return (!item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore());

                    } else return true;
                } else return false;
            } else return (!item.hasItemMeta() && !SFitem.hasItemMeta());
        } else return false;
    }

    /**
     * Adds an attribute modifier to a copy of the ItemStack
     * @param item   input ItemStack
     * @param att   The attribute to add, see {@link attributes}
     * @param sl    Where the item needs to be held for it to work, see {@link slot}
     * @param amount  The amount this attribute will be set to
     * @return  A copy of the ItemStack with the change, the input itself if it has no meta. Can be null if an error happens
     */
    public static ItemStack setAtribute(ItemStack item, attributes att, slot sl, double amount) {
        // A null item throws inside the try and is caught, so it yields null instead of an
        // exception.
        try {
            if (!item.hasItemMeta()) return item;
            String version = getVersion();
            // The CraftBukkit and server class names embed the version segment, so every class
            // below is looked up by name at run time.
            Class c = Class.forName("org.bukkit.craftbukkit."+version+".inventory.CraftItemStack");
            Method method = c.getDeclaredMethod("asNMSCopy", new Class[] {ItemStack.class});
            Object nmsStack = method.invoke(null, new Object[]{item});
            c = Class.forName("net.minecraft.server." + version + ".NBTTagCompound");
            // Starts from an empty compound and switches to the stack's own tag only if it has
            // one.
            Object compound = c.newInstance();
            if ((boolean) nmsStack.getClass().getDeclaredMethod("hasTag").invoke(nmsStack)) {
                compound = nmsStack.getClass().getDeclaredMethod("getTag").invoke(nmsStack);
            }
            Class modifiersc = Class.forName("net.minecraft.server." + version + ".NBTTagList");
            Object modifiers = modifiersc.newInstance();
            // Reuses the existing modifier list when the key is present, so the new modifier is
            // appended after any earlier ones instead of replacing them.
            if ((boolean) compound.getClass().getDeclaredMethod("hasKey", new Class[] {String.class}).invoke(compound, "AttributeModifiers")) modifiers = compound.getClass().getDeclaredMethod("getList",
                    new Class[] {String.class,int.class}).invoke(compound, "AttributeModifiers",10);
            // c still names the compound class here, so the modifier entry is itself a new
            // compound.
            Object modifier = c.newInstance();
            Class NBTBase = Class.forName("net.minecraft.server." + version + ".NBTBase");
            Class NBTTagString = Class.forName("net.minecraft.server." + version + ".NBTTagString");
            Class NBTTagDouble = Class.forName("net.minecraft.server." + version + ".NBTTagDouble");
            Class NBTTagInt = Class.forName("net.minecraft.server." + version + ".NBTTagInt");

            method = c.getDeclaredMethod("set", new Class[] {String.class, NBTBase});
            // The Name tag gets the same text as AttributeName, e.g. generic.armor for
            // attributes.armor.
            method.invoke(modifier, "AttributeName", NBTTagString.getConstructor(new Class[] {String.class}).newInstance(new Object[] {att.getName()}));
            method.invoke(modifier, "Name", NBTTagString.getConstructor(new Class[] {String.class}).newInstance(new Object[] {att.getName()}));
            method.invoke(modifier, "Amount", NBTTagDouble.getConstructor(new Class[] {double.class}).newInstance(new Object[] {amount}));
            // Operation is always 0, and the two UUID parts are the same fixed ints on every call.
            method.invoke(modifier, "Operation", NBTTagInt.getConstructor(new Class[] {int.class}).newInstance(new Object[] {0}));
            method.invoke(modifier, "UUIDLeast", NBTTagInt.getConstructor(new Class[] {int.class}).newInstance(new Object[] {894654}));
            method.invoke(modifier, "UUIDMost", NBTTagInt.getConstructor(new Class[] {int.class}).newInstance(new Object[] {2872}));
            method.invoke(modifier, "Slot", NBTTagString.getConstructor(new Class[] {String.class}).newInstance(new Object[] {sl.getSlot()}));
            method = modifiersc.getDeclaredMethod("add", new Class[] {NBTBase});
            method.invoke(modifiers, new Object[] {modifier});


            // Sets the list on compound under AttributeModifiers, which also covers the case where
            // the list was newly created and not read from there.
            method = c.getDeclaredMethod("set", new Class[] {String.class, NBTBase});
            method.invoke(compound, "AttributeModifiers", modifiers);

            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            // asBukkitCopy takes the internal ItemStack class as its parameter type, so that class
            // is resolved by name too.
            method = c.getDeclaredMethod("asBukkitCopy", Class.forName("net.minecraft.server." + version + ".ItemStack"));
            // The result is the stack rebuilt from nmsStack; the object passed in is not changed by
            // this method.
            return (ItemStack) method.invoke(null, new Object[]{nmsStack});
        } catch (Exception e) {
            // Covers classes or methods missing for this server version as well as invocation
            // failures; callers must handle the null result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the AttributeModifiers entry with an empty list, dropping every modifier at once.
     * The null, no-meta and failure results are the same as setAtribute's.
     */
    public static ItemStack clearAtribute(ItemStack item) {
        try {
            if (!item.hasItemMeta()) return item;
            String version = getVersion();
            Class c = Class.forName("org.bukkit.craftbukkit."+version+".inventory.CraftItemStack");
            Method method = c.getDeclaredMethod("asNMSCopy", new Class[] {ItemStack.class});
            Object nmsStack = method.invoke(null, new Object[]{item});
            c = Class.forName("net.minecraft.server." + version + ".NBTTagCompound");
            Object compound = c.newInstance();
            if ((boolean) nmsStack.getClass().getDeclaredMethod("hasTag").invoke(nmsStack)) {
                compound = nmsStack.getClass().getDeclaredMethod("getTag").invoke(nmsStack);
            }
            Class modifiersc = Class.forName("net.minecraft.server." + version + ".NBTTagList");
            Object modifiers = modifiersc.newInstance();
            Class NBTBase = Class.forName("net.minecraft.server." + version + ".NBTBase");
            // c is the compound class at this point, so set is looked up there and invoked on
            // compound.
            method = c.getDeclaredMethod("set", new Class[] {String.class, NBTBase});
            method.invoke(compound, "AttributeModifiers", modifiers);
            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            method = c.getDeclaredMethod("asBukkitCopy", Class.forName("net.minecraft.server." + version + ".ItemStack"));
            return (ItemStack) method.invoke(null, new Object[]{nmsStack});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Remove a specific attribute from  item
     * @param item   input ItemStack
     * @param att   The attribute to remove, see {@link attributes}
     * @param sl    The slot the attribute applies to, see {@link slot}
     * @return  A copy of the ItemStack with the change, the input itself if it has no meta. Can be null if an error happens
     */
    public static ItemStack removeAtribute(ItemStack item, attributes att, slot sl) {
        // Removes only the first modifier whose AttributeName and Slot equal the attribute's full
        // name and the slot string, ignoring case. A stack with no match comes back with its list
        // unchanged.
        try {
            if (!item.hasItemMeta()) return item;
            String version = Attributelib.getVersion();// NMS Version
            Class c = Class.forName("org.bukkit.craftbukkit."+version+".inventory.CraftItemStack");
            Method method = c.getDeclaredMethod("asNMSCopy", new Class[] {ItemStack.class});
            Object nmsStack = method.invoke(null, new Object[]{item});
            c = Class.forName("net.minecraft.server." + version + ".NBTTagCompound");
            Object compound = c.newInstance();
            if ((boolean) nmsStack.getClass().getDeclaredMethod("hasTag").invoke(nmsStack)) {
                compound = nmsStack.getClass().getDeclaredMethod("getTag").invoke(nmsStack);
            }
            Class modifiersc = Class.forName("net.minecraft.server." + version + ".NBTTagList");
            Object modifiers = modifiersc.newInstance();
            if ((boolean) compound.getClass().getDeclaredMethod("hasKey", new Class[] {String.class}).invoke(compound, "AttributeModifiers")) modifiers = compound.getClass().getDeclaredMethod("getList",
                    new Class[] {String.class,int.class}).invoke(compound, "AttributeModifiers",10);
            // size is read once before the loop. The break after a removal keeps the loop from
            // stepping onto indexes that the removal shifted or pushed past the end.
            int size = (int) modifiers.getClass().getDeclaredMethod("size").invoke(modifiers);
            for (int x = 0; x < size; x++) {
                Object entry = modifiers.getClass().getDeclaredMethod("get", new Class[] {int.class}).invoke(modifiers, x);
                // c is still the compound class, so getString is the compound's reader, invoked on
                // each list entry.
                String whatAttributeName = (String) c.getDeclaredMethod("getString", new Class[] {String.class}).invoke(entry, "AttributeName");
                String whatSlot = (String) c.getDeclaredMethod("getString", new Class[] {String.class}).invoke(entry, "Slot");
                // equalsIgnoreCase already ignores case, so lower-casing the enum strings does not
                // change the outcome. For example, generic.maxHealth matches a stored
                // generic.maxhealth.
                if (whatAttributeName.equalsIgnoreCase(att.getName().toLowerCase()) && whatSlot.equalsIgnoreCase(sl.getSlot().toLowerCase())) {
                    modifiers.getClass().getDeclaredMethod("remove", new Class[] {int.class}).invoke(modifiers, x);
                    break;
                }

            }
            Class NBTBase = Class.forName("net.minecraft.server." + version + ".NBTBase");
            method = c.getDeclaredMethod("set", new Class[] {String.class, NBTBase});
            method.invoke(compound, "AttributeModifiers", modifiers);
            c = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            method = c.getDeclaredMethod("asBukkitCopy", Class.forName("net.minecraft.server." + version + ".ItemStack"));
            return (ItemStack) method.invoke(null, new Object[]{nmsStack});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the last segment of the server implementation's package name, e.g. a.b.c gives c.
     * With no dot, lastIndexOf is -1 and the whole name is returned. The editing methods splice
     * this segment into every class name they look up.
     */
    public static String getVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

}
