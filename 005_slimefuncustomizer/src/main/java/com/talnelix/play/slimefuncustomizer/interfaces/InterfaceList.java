/*
 * Shows mainList as a 54-slot window of up to 45 entries, starting at an offset that is written
 * into the title after "Slimefun Make List: " and parsed back by InvEvent. Clicking an entry
 * either opens the ItemMaker editor on it or deletes it. Slot 49 chooses which: its name reads
 * "Delete" in edit mode and changes once clicked. Entries are identified by the "ID: n" lore line
 * that showInventory writes.
 */
package com.talnelix.play.slimefuncustomizer.interfaces;

import com.talnelix.play.slimefuncustomizer.Slimefun.CustomSlimeFunItem;
import com.talnelix.play.slimefuncustomizer.SlimefunCustomizer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InterfaceList extends InterfaceSFC {
    public InterfaceList() {
        super("List");
    }
    @Override
    public boolean InvEvent(Inventory checkInv, Player player, int RawSlot, ClickType clickType) {
        try {
            if (RawSlot > 53) return false;
            // The offset is recovered from the inventory title, because this object keeps no state
            // for each player.
            int index = Integer.parseInt(checkInv.getName().replace("Slimefun Make List: ", ""));
            if (SlimefunCustomizer.isItemSimiliar(checkInv.getItem(RawSlot), grayBlank, true)) return true;
            if (SlimefunCustomizer.isItemSimiliar(checkInv.getItem(RawSlot), blueBlank, true)) return true;
            if (SlimefunCustomizer.isItemSimiliar(checkInv.getItem(RawSlot), infoButton, true)) return true;
            // Filler slots have already returned, so a click in slots 0 to 44 here is on an entry.
            if (RawSlot >= 0 && RawSlot < 45) {
                String myName = checkInv.getItem(49).getItemMeta().getDisplayName();
                // While the button still reads "Delete", delete mode is not armed, and clicking an
                // entry edits it.
                if (myName.equals("Delete")) {
                    // Reads the ID from lore line index 1, which assumes addLore(true, ...) in
                    // showInventory put "ID: " as the second line.
                    int id = Integer.parseInt(checkInv.getItem(RawSlot).getItemMeta().getLore().get(1).replace("ID: ", ""));
                    for (CustomSlimeFunItem CSFI : SlimefunCustomizer.instance.mainList) {
                        if (CSFI.getId() == id) {
                            // Puts the mainList object itself into editinglist, so the editor
                            // changes it in place and its ID check sees it as existing.
                            SlimefunCustomizer.instance.editinglist.put(player.getUniqueId(), CSFI);
                            SlimefunCustomizer.instance.InterfaceEvents.get("ItemMaker").showInventory(player);
                            break;
                        }
                    }

                    return true;
                } else {
                    // The ID is parsed to an int and turned back into a string, then compared as
                    // text with each getId() + "".
                    String id = Integer.parseInt(checkInv.getItem(RawSlot).getItemMeta().getLore().get(1).replace("ID: ", "")) + "";
                    int toremove = -1;
                    for (int i = 0; i < SlimefunCustomizer.instance.mainList.size(); i++) {
                        String idN = SlimefunCustomizer.instance.mainList.get(i).getId() + "";
                        if (idN.equals(id)) {
                            toremove = i;
                            break;
                        }
                    }
                    if (toremove > -1) {
                        // Clears the ID key in the books config and saves it before removing the
                        // entry from the list. The window closes whether or not the ID was found.
                        SlimefunCustomizer.books.setValue(id, null);
                        SlimefunCustomizer.books.save();
                        SlimefunCustomizer.instance.mainList.remove(toremove);
                        SlimefunCustomizer.sendMessage(player, id + " has been remove!");
                        SlimefunCustomizer.sendMessage(player, "You must restart the server for changes to Slimefun itself to take effect");

                    } else {

                        SlimefunCustomizer.sendMessage(player, "can't find recipe with id: " + id);
                    }
                    player.closeInventory();
                    return true;
                }

            }
            if (RawSlot == 45) {
                // Back moves the start one entry earlier, not a full page, and stops at 0.
                index--;
                if (index < 0) index = 0;
                showInventory(player, index);
            }
            // Toggles the mode by renaming the button and switching its material between BARRIER
            // and COBWEB. No entry is changed by this click.
            if (RawSlot == 49) {
                String myName = checkInv.getItem(49).getItemMeta().getDisplayName();
                if (myName.equals("Delete")) {
                    ItemStack deleter = SlimefunCustomizer.changeName(checkInv.getItem(49), "Click on recipe to delete");
                    deleter.setType(Material.COBWEB);
                    checkInv.setItem(49, deleter);
                    return true;
                } else {
                    ItemStack deleter = SlimefunCustomizer.changeName(checkInv.getItem(49), "Delete");
                    deleter.setType(Material.BARRIER);
                    checkInv.setItem(49, deleter);
                    return true;
                }
            }
            if (RawSlot == 53) {
                index++;
                if (index > SlimefunCustomizer.instance.mainList.size() - 45) index = SlimefunCustomizer.instance.mainList.size() - 45;
                if (index < 0) index = 0;
                showInventory(player, index);
            }

            return true;
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return true;
    }

    @Override
    public String getTitle() {
        return "Slimefun Make List: ";
    }
    @Override
    public void showInventory(Player sender) {
        showInventory(sender, 0);
    }
    /**
     * Each entry's icon is its output with enchantments cleared, or CatBook renamed to the entry's
     * name if the clone has no meta. The "Recipe:" lore shows the 1-based position out of the list
     * size.
     */
    public void showInventory(Player sender, int index) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle() + index);

        int placement = 0;
        for (int i = index; i < SlimefunCustomizer.instance.mainList.size(); i++) {
            CustomSlimeFunItem tmp = SlimefunCustomizer.instance.mainList.get(i);
            ItemStack Book = SlimefunCustomizer.clearEnchanents(tmp.getMakes().clone());
            if (!Book.hasItemMeta()) {
                Book = SlimefunCustomizer.changeName(CatBook.clone(), tmp.getName());
            }
            Book = SlimefunCustomizer.addLore(true, Book, "Name: " + tmp.getName(), "ID: " + tmp.getId(), "Recipe: " + (i + 1) + "/" + SlimefunCustomizer.instance.mainList.size(), "Click Book to Edit");
            inv.setItem(placement, Book.clone());
            placement++;
            if (placement == 45) break;
        }
        while (placement < 46) {
            inv.setItem(placement, grayBlank);
            placement++;
        }
        ItemStack cloner = SlimefunCustomizer.changeName(infoButton.clone(), "Back");
        inv.setItem(45, cloner);
        inv.setItem(46, grayBlank);
        inv.setItem(47, grayBlank);
        inv.setItem(48, grayBlank);
        cloner = SlimefunCustomizer.changeName(new ItemStack(Material.BARRIER), "Delete");
        cloner = SlimefunCustomizer.addLore(true,cloner, "1st: Click Me to delete recipie.","2nd: Click on recipe to delete.");
        inv.setItem(49, cloner);
        inv.setItem(50, grayBlank);
        inv.setItem(51, grayBlank);
        inv.setItem(52, grayBlank);
        cloner = SlimefunCustomizer.changeName(infoButton.clone(), "Next");
        inv.setItem(53, cloner);
        sender.openInventory(inv);
    }
}
