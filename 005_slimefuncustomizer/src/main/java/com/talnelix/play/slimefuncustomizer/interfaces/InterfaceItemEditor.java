/*
 * Drives a 54-slot chest editor where a player puts an item in slot 10 and uses the control items
 * around it to add enchantments, attributes, a name, lore lines or a custom head texture.
 * showInventory builds one inventory per player, or reuses the one kept in updater. A repeating
 * task rebuilds that inventory in place whenever slot 10 gains or loses an item. InvEvent turns
 * clicks on controls into edits of slot 10 or opens an InterfaceNumberInput, and save applies
 * values held as display names on slots 27, 28, 39 and 40.
 */
package com.talnelix.play.slimefuncustomizer.interfaces;

import com.talnelix.play.slimefuncustomizer.AttributeHandler;
import com.talnelix.play.slimefuncustomizer.SlimefunCustomizer;
import com.talnelix.play.slimefuncustomizer.enums.enumAttributes;
import com.talnelix.play.slimefuncustomizer.enums.enumSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.mrCookieSlime.CSCoreLibPlugin.general.World.CustomSkull;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InterfaceItemEditor extends InterfaceSFC {
    /**
     * Eleven slots that take one enchanted-book button each, filled in this order by makeInventory
     * and matched against clicks in InvEvent.
     */
    private int[] slots = {3, 4, 5,6,7,8,12,13,14,15,16};
    private ItemStack deleteX = null;
    private ItemStack edit_ = null;
    private ItemStack skullMan = null;
    private ItemStack number = null;
    private ItemStack loreadd = null;
    private ItemStack loreminus = null;
    /**
     * One editor inventory per player UUID; showInventory reuses it, and the repeating task polls
     * it. Entries are only ever added here.
     */
    private HashMap<UUID,Inventory> updater = new HashMap<>();
    public InterfaceItemEditor() {
        super("ItemEditor");
        // All six heads are built inside one try, so if one getItem call throws, that field and
        // every later one stay null.
        try {
            deleteX =  CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5" +
                    "taW5lY3JhZnQubmV0L3RleHR1cmUvYmViNTg4YjIxYTZmOThhZDFmZjRlMDg1YzU1MmRjYjA1MGVmYzljYWI0Mjd" +
                    "mNDYwNDhmMThmYzgwMzQ3NWY3In19fQ==");

            edit_ =  CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJl" +
                    "cy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGM1ZTUyNGFlNGVhZGVjY2I1YTFhZjMzNGE0YWYwOWIzOTQxMjdjZmYyNTM1Nzd" +
                    "iZDExODBlZGE3MTJmZDgyIn19fQ==");

            number =  CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5" +
                    "taW5lY3JhZnQubmV0L3RleHR1cmUvNWQ5YzQzYzIzMDc0Y2E1MzhmOWU3NWM2ODVjMWNkNmQ4NzQzZjczMjlmMmJhZWM2OWE" +
                    "yMzYxMWNmYjcyMjQifX19");

            loreadd =  CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5" +
                    "taW5lY3JhZnQubmV0L3RleHR1cmUvNDdhMGZjNmRjZjczOWMxMWZlY2U0M2NkZDE4NGRlYTc5MWNmNzU3YmY3YmQ5MTUzN" +
                    "mZkYmM5NmZhNDdhY2ZiIn19fQ==");

            loreminus =  CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJl" +
                    "cy5taW5lY3JhZnQubmV0L3RleHR1cmUvOWQ2YjEyOTNkYjcyOWQwMTBmNTM0Y2UxMzYxYmJjNTVhZTVhOGM4Zjg" +
                    "zYTE5NDdhZmU3YTg2NzMyZWZjMiJ9fX0=");

            skullMan = CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0" +
                    "dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWJiNDMzOTFhOWRiZmY5ZWFkYWUwN2I2ODYyNTk1YzkxZDA0" +
                    "YzU5MzhlMjNjMjg1YWM2MGM0Yjg3NjliMjQifX19");
        } catch (Exception ignored) {

        }
        // Rebuilds an open editor whenever an item is placed into or taken out of the edit slot.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(SlimefunCustomizer.instance, new Runnable() {
            @Override
            public void run() {
                try {


                    // Runs every 10 ticks after a 100-tick start delay; players not online are
                    // skipped, and a failure for one entry is ignored so the other players are
                    // still checked.
                    for (UUID key : updater.keySet()) {
                        try {
                            Inventory inv = updater.get(key);
                            ItemStack editingItem = inv.getItem(10);
                            Player player = Bukkit.getPlayer(key);
                            if (player != null) {
                                // Air in slot 10 counts as no item, so an emptied slot matches the
                                // empty layout.
                                if (editingItem != null && editingItem.getType() == Material.AIR) editingItem = null;

                                // Rebuilds only when slot 10 and the layout disagree, so polling
                                // does not keep resetting controls such as the enchant level in
                                // slot 17 back to 1.
                                if ((editingItem == null && isEditingMode(inv)) || (editingItem != null && !isEditingMode(inv))) {
                                    makeInventory(player, editingItem,inv);

                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }

                } catch (Exception ignored) {

                }
            }
        }, 100L, 10L);

    }

    // Slot 39 only holds a filler pane while no item is being edited.
    public boolean isEditingMode(Inventory inv) {
        // Returns false as soon as the slot 39 item's material name contains STAINED_, and true
        // for any other item there.
        if (inv.getItem(39).getType().toString().contains("STAINED_")) return false;
        return true;
    }

    /**
     * Returns true for clicks on editor controls and filler panes, and false for slot 10, raw
     * slots above 53 and slots that match no control, so the player can put an item into or take
     * it out of the edit slot.
     */
    @Override
    public boolean InvEvent(Inventory checkInv, Player player, int RawSlot, ClickType clickType) {

        ItemStack editingItem = checkInv.getItem(10);
        if (editingItem != null && editingItem.getType() == Material.AIR) editingItem = null;
        if (RawSlot > 53) {
            return false;
        }
        // Filler panes are checked first, so a pane lying on any control slot is never treated as
        // a button.
        if (SlimefunCustomizer.isItemSimiliar(checkInv.getItem(RawSlot), grayBlank, true) || SlimefunCustomizer.isItemSimiliar(checkInv.getItem(RawSlot), blueBlank, true)) {
            return true;
        } else if (RawSlot == 10) {
            return false;
        } else if (RawSlot == 28) {
            SlimefunCustomizer.sendMessage(player, "Enter Skull Value, more at minecraft-heads.com");

            InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, "", player.getUniqueId(), 28);
            SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
            tmp.showInventory(player);



            return true;
        }
        // Every control below needs an item in slot 10.
        if (editingItem == null) return true;
        // Parsed before the branches, so slot 17 must carry a numeric display name whenever an
        // item is being edited; makeInventory starts it at 1.
        int levelEnchant = Integer.parseInt(checkInv.getItem(17).getItemMeta().getDisplayName());

        if (RawSlot == 17) {
            ItemStack input = checkInv.getItem(17);

            int old = Integer.parseInt(input.getItemMeta().getDisplayName());
            InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, old, player.getUniqueId(), 17);
            SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
            tmp.showInventory(player);


            return true;
        } else if (RawSlot == 30) {
            // The display name is looked up with valueOf, so each enumSlot's getSlot() text must
            // equal its constant name.
            enumSlot nowSlot = enumSlot.valueOf(checkInv.getItem(30).getItemMeta().getDisplayName());

            boolean next = false;
            // Walks the constants until the current one matches, then shows the one after it; if
            // the current one is last, the loop ends and the button wraps back to mainhand.
            for (enumSlot nextSlot : enumSlot.values()) {
                if (next == true) {
                    checkInv.setItem(30, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(nextSlot.getIcon(),nextSlot.getSlot()),"Click here to change the slot."));
                    return true;
                }
                if (nextSlot.getSlot().equals(nowSlot.getSlot())) {
                    next = true;
                }
            }
            checkInv.setItem(30,SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(enumSlot.mainhand.getIcon(),enumSlot.mainhand.getSlot()),"Click here to change the slot."));
            return true;
        } else if (RawSlot == 39) {
            SlimefunCustomizer.sendMessage(player, "Click below then enter your lore!");

            InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, "", player.getUniqueId(), 39);
            SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
            tmp.showInventory(player);

            return true;
        } else if (RawSlot == 40) {
            // Each lore line and then a Cancel entry are handed to InterfaceNumberInput; save
            // later removes the line whose uncoloured text equals slot 40's display name.
            if (editingItem.hasItemMeta() && editingItem.getItemMeta().hasLore()) {
                SlimefunCustomizer.sendMessage(player, "Click which line you want deleted then hit enter.");
                List<String> lore = editingItem.getItemMeta().getLore();
                for (String textLore : lore) {
                    InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, textLore, player.getUniqueId(), 40);
                    SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
                    tmp.showInventory(player);
                }
                InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, "Cancel", player.getUniqueId(), 40);
                SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
                tmp.showInventory(player);
            }
            return true;
        } else if (RawSlot == 41) {
            if (editingItem.hasItemMeta() && editingItem.getItemMeta().hasLore()) {
                ItemMeta eIMeta = editingItem.getItemMeta();
                // Replaces the lore with an empty list, and the clone is written back so slot 10
                // shows the change.
                eIMeta.setLore(new ArrayList<String>());
                editingItem.setItemMeta(eIMeta);
                checkInv.setItem(10, editingItem.clone());
            }
            return true;
        } else if (RawSlot == 31) {
            ItemStack input = checkInv.getItem(31);
            // Slot 31's display name holds the attribute amount as a decimal number, starting at
            // 1.0.
            double old = Double.parseDouble(input.getItemMeta().getDisplayName());
            InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, old, player.getUniqueId(), 31);
            SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
            tmp.showInventory(player);
            return true;
        } else if (RawSlot == 32) {
            editingItem = AttributeHandler.clearAtribute(editingItem);
            checkInv.setItem(10, editingItem);
            return true;
        } else if (RawSlot > 20 && RawSlot < 27) {
            ItemStack input = checkInv.getItem(31);
            double old = Double.parseDouble(input.getItemMeta().getDisplayName());
            enumSlot nowSlot = enumSlot.valueOf(checkInv.getItem(30).getItemMeta().getDisplayName());
            // The paper's display name is its getAttribute() text, which valueOf must resolve to
            // an enumAttributes constant.
            enumAttributes nowAtt = enumAttributes.valueOf(checkInv.getItem(RawSlot).getItemMeta().getDisplayName());

            // Left click sets the attribute with the amount from slot 31 and the equipment slot
            // from slot 30; right click removes that attribute for that slot.
            if (clickType.isLeftClick()) {
                editingItem = AttributeHandler.setAtribute(editingItem, nowAtt, nowSlot, old);
                checkInv.setItem(10, editingItem);
            }
            if (clickType.isRightClick()) {
                editingItem = AttributeHandler.removeAtribute(editingItem, nowAtt, nowSlot);
                checkInv.setItem(10, editingItem);
            }
            return true;
        } else if (RawSlot == 27) {


            String itemName = "Change Me";
            // The name input starts from the item's current name, or from Change Me if it has
            // none.
            if (editingItem.hasItemMeta() && editingItem.getItemMeta().hasDisplayName()) itemName = editingItem.getItemMeta().getDisplayName();
            InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, itemName, player.getUniqueId(), 27);
            SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
            tmp.showInventory(player);

            return true;
        }
        for (int i : slots) {
            {
                if (RawSlot == i) {
                    // Each book is named by Enchantment.getName() in makeInventory, so getByName
                    // resolves it back to the enchantment.
                    Enchantment goingOn = Enchantment.getByName(checkInv.getItem(RawSlot).getItemMeta().getDisplayName());

                    if (clickType.isLeftClick()) {
                        // addUnsafeEnchantment takes the level from slot 17 even when that level
                        // is above the enchantment's normal maximum or the item would not normally
                        // accept it.
                        editingItem.addUnsafeEnchantment(goingOn, levelEnchant);
                    }
                    if (clickType.isRightClick()) {
                        editingItem.removeEnchantment(goingOn);
                    }
                    checkInv.setItem(10, editingItem.clone());

                    return true;

                }
            }

        }
        return false;
    }

    /**
     * Does nothing on close, so the player's inventory stays in updater and the repeating task
     * keeps checking it.
     */
    @Override
    public void InvClose(Inventory checkInv, Player player) {

    }



    @Override
    public void showInventory(Player sender) {
        ItemStack mainHand = sender.getInventory().getItemInMainHand();
        if (mainHand != null && mainHand.getType() == Material.AIR) mainHand = null;
        // A new layout is built from the main-hand item, but an inventory already stored for this
        // player replaces it, so edits and slot 10 persist across reopenings.
        Inventory inv = makeInventory(sender, mainHand);
        if (updater.containsKey(sender.getUniqueId())) inv = updater.get(sender.getUniqueId());
        sender.openInventory(inv);
        updater.put(sender.getUniqueId(), inv);

    }

    private Inventory makeInventory(Player sender, ItemStack goingToEdit) {
        // 54 slots, so every raw slot from 0 to 53 is part of the editor.
        Inventory inv = Bukkit.createInventory(null, 54, getTitle());
        return  makeInventory(sender, goingToEdit, inv);
    }
    private Inventory makeInventory(Player sender, ItemStack goingToEdit, Inventory inv) {
        // With no item, every slot except 10 is cleared so controls from an earlier editing layout
        // do not remain when the same inventory is reused.
        if (goingToEdit == null) {
            for (int l = 0; l < 54; l++) {
                if (l != 10) inv.setItem(l, null);
            }
        }
        inv.setItem(0, blueBlank.clone());
        inv.setItem(1, blueBlank.clone());
        inv.setItem(2, blueBlank.clone());
        inv.setItem(9, blueBlank.clone());
        inv.setItem(11, blueBlank.clone());
        inv.setItem(18, blueBlank.clone());
        inv.setItem(19, blueBlank.clone());
        inv.setItem(20, blueBlank.clone());
        inv.setItem(28, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(skullMan.clone(), "Custom Texture"), ChatColor.WHITE + "Click here to make a head with a custom texture." , ChatColor.RED + "Anthing in the edit window will be deleted!"));
        // Empty mode stops after the blue frame and the texture button, leaving slot 39 as a
        // filler pane, which is what isEditingMode checks.
        if (goingToEdit == null) {
            for (int l = 0; l < 54; l++) {
                if (l != 10) if (inv.getItem(l) == null) inv.setItem(l, grayBlank.clone());
            }
            return inv;
        }
        int i = 0;
        // Only enchantments that canEnchantItem allows for this item get a book, capped at eleven;
        // for example, with four that apply, slots 3, 4, 5 and 6 get books and the other seven
        // become gray panes.
        for (Enchantment e : Enchantment.values()) {
            if (e.canEnchantItem(goingToEdit) && i < slots.length) {
                ItemStack pasting = SlimefunCustomizer.changeName(CatBook.clone(),e.getName());
                pasting = SlimefunCustomizer.addLore(pasting,ChatColor.WHITE + "Left click to add enchantment..." , ChatColor.WHITE + "Right click ro remove enchantment");
                inv.setItem(slots[i], pasting );
                i++;
            }
        }
        for (int j = i; j < slots.length; j++) {
            inv.setItem(slots[j], grayBlank.clone());
        }
        String itemName = "Change Me";
        if (goingToEdit.hasItemMeta() && goingToEdit.getItemMeta().hasDisplayName()) itemName = goingToEdit.getItemMeta().getDisplayName();

        // An item with no display name is renamed Change Me before it is shown in slot 10.
        if (itemName.equals("Change Me")) goingToEdit = SlimefunCustomizer.changeName(goingToEdit,itemName);
        inv.setItem(10, goingToEdit.clone());
        // Slot 17's display name is the enchant level InvEvent parses, and slot 27's name Change
        // Name is what save compares against to spot a new name.
        inv.setItem(17, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(number.clone(), "1") , ChatColor.WHITE + "Click here to change the enchanting level."));
        inv.setItem(27, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(edit_.clone(), "Change Name"), ChatColor.WHITE + "Click here to change the name."));
        // These display names, Add Lore and Remove Lore, are the defaults save compares against to
        // tell whether a new value is waiting.
        inv.setItem(39, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(loreadd.clone(), "Add Lore"), ChatColor.WHITE + "Click here to add lore."));
        inv.setItem(40, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(loreminus.clone(), "Remove Lore"), ChatColor.WHITE + "Click here to remove lore."));
        inv.setItem(41, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(deleteX.clone(), "Clear All"), ChatColor.WHITE + "Click here to clear lore."));
        // Attribute papers fill upward from slot 21, one per enumAttributes value, in declaration
        // order.
        int k = 21;
        for (enumAttributes att : enumAttributes.values()) {
            ItemStack pasting = SlimefunCustomizer.changeName(new ItemStack(Material.PAPER),att.getAttribute());
            pasting = SlimefunCustomizer.addLore(pasting,ChatColor.WHITE + "Left click to add attribute..." , ChatColor.WHITE + "Right click ro remove attribute");
            inv.setItem(k, pasting );
            k++;
        }
        inv.setItem(30, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(enumSlot.mainhand.getIcon(),enumSlot.mainhand.getSlot()),ChatColor.WHITE + "Click here to change the slot."));
        inv.setItem(31, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(number.clone(), "1.0"), ChatColor.WHITE + "Click here to change the attribute level."));
        inv.setItem(32, SlimefunCustomizer.addLore(SlimefunCustomizer.changeName(deleteX.clone(), "Clear All Attributes"), ChatColor.WHITE + "Click here to clear all the attribute"));
        // Any slot still empty gets a gray pane, so every slot holds an item.
        for (int l = 0; l < 54; l++) {
            if (inv.getItem(l) == null) inv.setItem(l, grayBlank.clone());
        }
        return inv;

    }

    @Override
    public String getTitle() {

        return "Slimefun Item Editor";
    }

    @Override
    public boolean save(Inventory checkInv, Player player) {
        // A slot 28 name other than Custom Texture is a skull value: a head made from it replaces
        // slot 10, and the finally block resets the label even when building the head throws.
        if (checkInv.getItem(28).getItemMeta().getDisplayName().equals("Custom Texture") == false) {
            try {
                ItemStack superSkull = CustomSkull.getItem(checkInv.getItem(28).getItemMeta().getDisplayName());
                checkInv.setItem(10, superSkull.clone());
            } catch (Exception ignored) {

            } finally {
                checkInv.setItem(28, SlimefunCustomizer.changeName(checkInv.getItem(28), "Custom Texture"));

            }
        }
        ItemStack editingItem = checkInv.getItem(10);
        // Name and lore values are only applied while the editing layout is shown, so the slot 39
        // check cannot mistake a pane for a value.
        if (editingItem != null && isEditingMode(checkInv)) {
            if (checkInv.getItem(27).getItemMeta().getDisplayName().equals("Change Name") == false) {
                editingItem = SlimefunCustomizer.changeName(editingItem, checkInv.getItem(27).getItemMeta().getDisplayName());
                checkInv.setItem(10, editingItem);
                checkInv.setItem(27, SlimefunCustomizer.changeName(checkInv.getItem(27), "Change Name"));


            }

            if (checkInv.getItem(39).getItemMeta().getDisplayName().equals("Add Lore") == false) {
                // The entered text is appended to slot 10's lore as a new line, and slot 39 goes
                // back to Add Lore.
                editingItem = SlimefunCustomizer.addLore(checkInv.getItem(10), checkInv.getItem(39).getItemMeta().getDisplayName());
                checkInv.setItem(10, editingItem.clone());
                checkInv.setItem(39, SlimefunCustomizer.changeName(checkInv.getItem(39), "Add Lore"));


            }
            if (checkInv.getItem(40).getItemMeta().getDisplayName().equals("Remove Lore") == false) {
                // The remove request is only cleared when the item has lore; without lore, slot 40
                // keeps its value.
                if (editingItem.hasItemMeta() && editingItem.getItemMeta().hasLore()) {
                    ItemMeta myMeta = editingItem.getItemMeta();

                    List<String> lore = myMeta.getLore();
                    String toRemove = null;
                    String inputRemove = checkInv.getItem(40).getItemMeta().getDisplayName();
                    // Lines are compared with their colours stripped, and the last matching line
                    // wins; List.remove then drops the first entry equal to that text.
                    for (String textLore : lore) {
                        if (ChatColor.stripColor(textLore).equals(inputRemove)) {
                            toRemove = textLore;
                        }
                    }
                    // If no line matched, toRemove stays null and no line is removed.
                    lore.remove(toRemove);
                    myMeta.setLore(lore);
                    editingItem.setItemMeta(myMeta);
                    checkInv.setItem(10, editingItem.clone());
                    checkInv.setItem(40, SlimefunCustomizer.changeName(checkInv.getItem(40), "Remove Lore"));


                }
            }
        }

        return true;
    }


}
