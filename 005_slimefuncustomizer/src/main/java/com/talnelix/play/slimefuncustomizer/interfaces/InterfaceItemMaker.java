/*
 * Edits one custom Slimefun recipe per player in a 54-slot chest, backed by the player's entry in
 * editinglist, which must exist before showInventory runs. showInventory draws a 3x3 input grid,
 * an output slot at 47 and controls at slots 5 to 8. InvEvent first copies the output and grid
 * back into that entry. It then handles the clicked slot: it cycles the category or crafter, opens
 * InterfaceNumberInput for cost or name, goes back to the List interface, or saves. save reads
 * every field out of the slots, and InvClose calls it so edits stay in editinglist when the window
 * closes.
 */
package com.talnelix.play.slimefuncustomizer.interfaces;

import com.talnelix.play.slimefuncustomizer.Slimefun.CustomCategories;
import com.talnelix.play.slimefuncustomizer.Slimefun.CustomSlimeFunItem;
import com.talnelix.play.slimefuncustomizer.SlimefunCustomizer;

import me.mrCookieSlime.CSCoreLibPlugin.general.World.CustomSkull;
import me.mrCookieSlime.Slimefun.Objects.Category;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InterfaceItemMaker extends InterfaceSFC {



    /**
     * Skull icons built in the constructor; they stay null if CustomSkull.getItem throws, because
     * that exception is swallowed.
     */
    private ItemStack downarrow = null;
    private ItemStack backarrow  = null;



    public InterfaceItemMaker() {
        // Registers under the key "ItemMaker", which is the key InterfaceList uses to reopen this
        // editor.
        super("ItemMaker");
        try {
            backarrow = CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTRjNDE3NDZhZjU1N2EyNGJlOGEwOTAzNjlhNTkxYWU2M2Q1Y2U5YzRiZjQwNWQzNTQyNDdkODEwYzdjNyJ9fX0=");
            downarrow = CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2ZhZWE5NzdhZWViYTFjODM3NjY5NDEzYjg4Yzk1YzI3ZDA4ZmI0MjlmM2RmZmI0MzFhOGZhYjM2MWE5ZiJ9fX0=");
        }catch (Exception nul) { }

    }
    /**
     * Closing keeps the edits in the player's editinglist entry, but it does not add them to
     * mainList or persist them.
     */
    @Override
    public void InvClose(Inventory checkInv, Player player) {
        save(checkInv,player);
    }
    /**
     * Returns false for clicks below the 54-slot GUI and for slots with no special handling, such
     * as the grid and output. It returns true otherwise, and also returns true when an exception
     * is caught and printed.
     */
    @Override
    public boolean InvEvent(Inventory checkInv, Player player, int RawSlot, ClickType clickType) {
        try {
            // The output and grid are copied into the entry before dispatching, so every click
            // keeps the entry in step with the GUI.
            ItemStack main = checkInv.getItem(47);
            ItemStack[] recipeList = getRecipeFromGui(checkInv);
            CustomSlimeFunItem quickSave = SlimefunCustomizer.instance.editinglist.get(player.getUniqueId());

            if (main != null) quickSave.setMakes(main.clone());
            quickSave.setRecipe(recipeList.clone());

            // Raw slots above 53 belong to the player's own inventory, shown under the 54-slot
            // chest.
            if (RawSlot > 53) return false;
            if (SlimefunCustomizer.isItemSimiliar(checkInv.getItem(RawSlot), grayBlank, true)) return true;
            if (SlimefunCustomizer.isItemSimiliar(checkInv.getItem(RawSlot), blueBlank, true)) return true;
            // Slot 38 only holds the "Makes" arrow label that points at the output slot.
            if (RawSlot == 38) return true;
            if (RawSlot == 5) {
                boolean found = false;
                Category cats = null;
                Category first = null;
                for (String keys : CustomCategories.AllCats.keySet())
                {
                    if (found)
                    {
                        cats = CustomCategories.AllCats.get(keys);
                        break;
                    }
                    if (first == null)
                    {
                        first = CustomCategories.AllCats.get(keys);
                    }
                    if (keys.equals(ChatColor.stripColor(checkInv.getItem(5).getItemMeta().getDisplayName())))
                    {
                        found = true;
                        continue;
                    }
                }
                if (found) {
                    // The current category was the last one, wrap around to the first
                    if (cats == null) cats = first;
                    ItemStack CatBook2 = SlimefunCustomizer.addLore(CatBook, "Click Book to change categoried");
                    CatBook2 = SlimefunCustomizer.changeName(CatBook2.clone(), cats.getItem().getItemMeta().getDisplayName());
                    checkInv.setItem(5, CatBook2);
                    // Stores the category by the book's new display name, which save later reads
                    // back from the same slot.
                    quickSave.setWhere(checkInv.getItem(5).getItemMeta().getDisplayName());
                    return true;
                }
            }
            if (RawSlot == 6) {
                // The crafter index comes from slot 6's display name and wraps at the list size.
                // With 3 machine types, index 2 becomes 3 and wraps to 0.
                int Crafterindex = SlimefunCustomizer.getCrafterfromName(checkInv.getItem(6).getItemMeta().getDisplayName());
                Crafterindex++;
                if (Crafterindex >= SlimefunCustomizer.instance.AllMachineType.size()) {
                    Crafterindex = 0;
                }
                ItemStack Machine = SlimefunCustomizer.addLore(new ItemStack(Material.FURNACE), "Click to change crafter type");
                Machine = SlimefunCustomizer.changeName(Machine, SlimefunCustomizer.instance.AllMachineType.get(Crafterindex).getMachine().getName());
                checkInv.setItem(6, Machine);
                quickSave.setCrafter(Crafterindex);
                return true;
            }
            if (RawSlot == 7) {
                ItemStack input = checkInv.getItem(7);
                // Slot 7's name must be a plain integer, which showInventory ensures by writing
                // getCost() + "". Otherwise parseInt throws and the catch below handles it.
                int old = Integer.parseInt(input.getItemMeta().getDisplayName());
                InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, old, player.getUniqueId(), 7);
                // The prompt is stored under the player's UUID string, the same key
                // InterfaceNumberInput passes to its superclass.
                SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
                tmp.showInventory(player);
                return true;
            }
            if (RawSlot == 8) {
                ItemStack input = checkInv.getItem(8);
                String old = input.getItemMeta().getDisplayName();
                // The String constructor strips colour codes from the old name before it is
                // suggested in chat.
                InterfaceNumberInput tmp = new InterfaceNumberInput(checkInv, old, player.getUniqueId(), 8);
                SlimefunCustomizer.instance.InterfaceEvents.put(player.getUniqueId().toString(), tmp);
                tmp.showInventory(player);
                return true;
            }
            if (RawSlot == 52) {
                // The List interface's one-argument showInventory opens it at offset 0.
                SlimefunCustomizer.instance.InterfaceEvents.get("List").showInventory(player);
                return true;
            }
            // Every slot other than Save with no special handling ends here.
            if (RawSlot != 53) return false;
            //Save
            if (main == null) {
                SlimefunCustomizer.sendMessage(player, "Recipes must have a output!");
                return true;
            }
            // This becomes true when the id is already in mainList, meaning an existing entry is
            // being edited.
            boolean isExistingRecipe = false;
            // A matching ID in mainList means this entry is already listed, as it is when
            // InterfaceList placed the listed object itself into editinglist.
            int thisID = SlimefunCustomizer.instance.editinglist.get(player.getUniqueId()).getId();
            for (CustomSlimeFunItem CSFI : SlimefunCustomizer.instance.mainList) {
                if (CSFI.getId() == thisID) {
                    isExistingRecipe = true;
                }
            }

            // Only new entries are checked for an output similar to an existing one, so an edited
            // entry is not rejected against itself.
            if (!isExistingRecipe) {
                for (int i = 0; i < SlimefunCustomizer.instance.mainList.size(); i++) {
                    if (SlimefunCustomizer.isItemSimiliar(SlimefunCustomizer.instance.mainList.get(i).getMakes(), main, true) ) {
                        SlimefunCustomizer.sendMessage(player,"Recipes can't have the same output or name.");
                        return true;
                    }
                }
            }
            // After a successful save, the entry is added to mainList only if new, persisted
            // through its own save, and removed from editinglist. The window then closes.
            if (save(checkInv, player)) {
                CustomSlimeFunItem Placing = SlimefunCustomizer.instance.editinglist.get(player.getUniqueId());
                if (!isExistingRecipe) SlimefunCustomizer.instance.mainList.add(Placing);
                Placing.save();
                SlimefunCustomizer.instance.editinglist.remove(player.getUniqueId());
                SlimefunCustomizer.sendMessage(player, "You must restart the server for changes to Slimefun itself to take effect.");
                player.closeInventory();
            } else {
                SlimefunCustomizer.sendMessage(player, "Please check your recipe, it couldn't be save.");
            }
            return true;
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * Maps grid slots to array indexes in row order, so index 0 is slot 10, index 4 (the centre)
     * is slot 20 and index 8 is slot 30. Empty slots stay null, and filled ones are cloned so
     * later changes in the GUI do not alter the array.
     */
    private ItemStack[] getRecipeFromGui(Inventory checkInv)
    {
        ItemStack[] recipeList = new ItemStack[9];
        int[] gridSlots = new int[]{
                10, 11, 12,
                19, 20, 21,
                28, 29, 30
        };
        for (int i = 0; i < recipeList.length; i++)
        {
            if (checkInv.getItem(gridSlots[i]) != null) recipeList[i] = checkInv.getItem(gridSlots[i]).clone();
        }
        return recipeList.clone();
    }
    /**
     * Returns false only when the player has no editing entry. An unparsable cost in slot 7 throws
     * out of this method rather than returning false.
     */
    @Override
    public boolean save(Inventory checkInv, Player player)
    {
        ItemStack main = checkInv.getItem(47);
        ItemStack[] recipeList = getRecipeFromGui(checkInv);
        CustomSlimeFunItem Placing = SlimefunCustomizer.instance.editinglist.get(player.getUniqueId());
        if (Placing == null) return false;
        if (main != null) Placing.setMakes(main.clone());
        Placing.setRecipe(recipeList.clone());
        Placing.setWhere(checkInv.getItem(5).getItemMeta().getDisplayName());
        Placing.setCost(Integer.parseInt(checkInv.getItem(7).getItemMeta().getDisplayName()));
        Placing.setName(checkInv.getItem(8).getItemMeta().getDisplayName());
        Placing.setCrafter(SlimefunCustomizer.getCrafterfromName(checkInv.getItem(6).getItemMeta().getDisplayName()));
        // Puts back the same object already held under this key.
        SlimefunCustomizer.instance.editinglist.put(player.getUniqueId(), Placing);
        return true;
    }


    @Override
    public String getTitle() {
        return "Slimefun Item Maker";
    }
    /**
     * Needs a category and an in-range crafter index on the entry. Otherwise
     * getCategory().getItem() or AllMachineType.get fails.
     */
    @Override
    public void showInventory(Player sender) {
        Inventory inv = Bukkit.createInventory(null, 54, getTitle());
        CustomSlimeFunItem editingItem = SlimefunCustomizer.instance.editinglist.get(sender.getUniqueId());
        for (int j =0; j < 5; j++) inv.setItem(j, blueBlank);

        ItemStack makes = editingItem.getMakes();
        if (makes != null) {
            inv.setItem(47, makes);
        }
        ItemStack[] Recipe = editingItem.getRecipe();

        //1-9 the input items
        int[] gridSlots = new int[]{
                10, 11, 12,
                19, 20, 21,
                28, 29, 30
        };
        if (Recipe != null) {
            for (int i = 0; i < Recipe.length; i++) {
                if (Recipe[i] != null) inv.setItem(gridSlots[i], Recipe[i]);
            }
        }
        inv.setItem(9, blueBlank);
        inv.setItem(13, blueBlank);
        inv.setItem(18, blueBlank);
        inv.setItem(22, blueBlank);
        inv.setItem(27, blueBlank);
        inv.setItem(31, blueBlank);
        inv.setItem(36, blueBlank);
        inv.setItem(37, blueBlank);
        inv.setItem(38, SlimefunCustomizer.changeName(downarrow.clone(), "Makes"));
        inv.setItem(39, blueBlank);
        inv.setItem(40, blueBlank);

        inv.setItem(45, grayBlank);
        inv.setItem(46, grayBlank);
        //47 Result
        inv.setItem(48, grayBlank);
        inv.setItem(49, grayBlank);
        // This gray fill also covers slots 5 to 8, 52 and 53, so the controls must be set after
        // it, as they are below. With the blue frame, every slot ends up filled except the grid
        // and output slot 47.
        int[] endlist = new int[]{5, 6, 7, 8, 14, 15, 16, 17, 23, 24, 25, 26, 32, 33, 34, 35, 41, 42, 43, 44, 50, 51,52,53};
        for (int i =0; i < endlist.length; i++) {
            inv.setItem(endlist[i], grayBlank);
        }
        Category cats = editingItem.getCategory();
        ItemStack CatBook2 = SlimefunCustomizer.changeName(CatBook.clone(), cats.getItem().getItemMeta().getDisplayName());
        CatBook2 = SlimefunCustomizer.addLore(CatBook2, ChatColor.WHITE + "Click Book to change categoried");
        inv.setItem(5, CatBook2);
        ItemStack Machine = SlimefunCustomizer.changeName(new ItemStack(Material.FURNACE), SlimefunCustomizer.instance.AllMachineType.get(editingItem.getCrafter()).getMachine().getName());
        Machine = SlimefunCustomizer.addLore(Machine, ChatColor.WHITE + "Click to change crafter type");
        inv.setItem(6, Machine);

        // The cost is written as a bare number so that InvEvent and save can parse it back from
        // the name.
        ItemStack XPCost = SlimefunCustomizer.changeName(new ItemStack(Material.EXPERIENCE_BOTTLE), editingItem.getCost() + "");
        XPCost = SlimefunCustomizer.addLore(XPCost, ChatColor.WHITE + "Click to change XP Cost");
        inv.setItem(7, XPCost);
        ItemStack NameItem = SlimefunCustomizer.changeName(new ItemStack(Material.SIGN), editingItem.getName() + "");
        NameItem = SlimefunCustomizer.addLore(NameItem, ChatColor.WHITE + "Click to change Name");
        inv.setItem(8, NameItem);
        inv.setItem(52, SlimefunCustomizer.changeName(backarrow.clone(), "Back"));
        inv.setItem(53, SlimefunCustomizer.changeName(new ItemStack(Material.ANVIL),"Save"));
        sender.openInventory(inv);

    }
}
