/*
 * Runs a Bukkit plugin that lets admins build and edit custom Slimefun items in game. On enable it
 * registers three GUI interfaces by name and fills a list of ten recipe types whose positions
 * serve as crafter numbers. It then rebuilds every item saved in the books config and registers
 * each one with Slimefun along with a research. The /sfc command handler edits the display name,
 * lore, enchantments and attributes of the held item in place, and opens the GUIs. It also starts
 * new items in a per-player editing map and accepts typed answers for pending input prompts.
 * Static helpers for messages, item comparison, names and lore are reached by other classes
 * through the static instance field.
 */
package com.talnelix.play.slimefuncustomizer;

import com.talnelix.play.slimefuncustomizer.Slimefun.CustomSlimeFunItem;
import com.talnelix.play.slimefuncustomizer.enums.enumAttributes;
import com.talnelix.play.slimefuncustomizer.enums.enumSlot;
import com.talnelix.play.slimefuncustomizer.interfaces.InterfaceItemEditor;
import com.talnelix.play.slimefuncustomizer.interfaces.InterfaceItemMaker;
import com.talnelix.play.slimefuncustomizer.interfaces.InterfaceList;
import com.talnelix.play.slimefuncustomizer.interfaces.InterfaceNumberInput;
import com.talnelix.play.slimefuncustomizer.interfaces.InterfaceSFC;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.mrCookieSlime.CSCoreLibPlugin.Configuration.Config;
import me.mrCookieSlime.Slimefun.Lists.RecipeType;
import me.mrCookieSlime.Slimefun.Objects.Research;
import me.mrCookieSlime.Slimefun.Objects.SlimefunItem.SlimefunItem;
import me.mrCookieSlime.Slimefun.api.Slimefun;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SlimefunCustomizer extends JavaPlugin {

    /**
     * Static, so it is created when the class loads, before onEnable runs.
     */
    public static Config config = new Config("plugins" + File.separator + "slimefuncustomizer" + File.separator + "config.yml");
    /**
     * Holds the saved items, one top-level section per item plus an optional top-level masterID
     * value. loadConfigs reads this at enable.
     */
    public static Config books = new Config("data-storage" + File.separator + "slimefuncustomizer" + File.separator + "books.yml");
    /**
     * Assigned at the start of onEnable; static helpers such as getCrafterfromName dereference it
     * and so only work after enable.
     */
    public static SlimefunCustomizer instance;
    /**
     * Position in this list is the crafter number stored with each item. getCrafterfromName
     * returns indexes into it and loadConfigs maps stored numbers back through get, so reordering
     * it changes which machine saved items use.
     */
    public List<RecipeType> AllMachineType = new ArrayList<RecipeType>();
    public ListenerMain listener;
    /**
     * Default used only when books has no masterID key; loadConfigs overwrites it otherwise.
     */
    public int masterID = 19844;

    /**
     * At most one in-progress item per player UUID; while an entry exists, a bare /sfc reopens the
     * ItemMaker GUI instead of printing help.
     */
    public HashMap<UUID, CustomSlimeFunItem> editinglist = new HashMap<UUID, CustomSlimeFunItem>();
    /**
     * Filled by loadConfigs with one entry per saved item section.
     */
    public List<CustomSlimeFunItem> mainList = new ArrayList<CustomSlimeFunItem>();
    /**
     * Shared by two kinds of keys: interface names looked up as "ItemMaker", "List" and
     * "ItemEditor", and player UUID strings for pending prompts. The input branch casts entries
     * under a UUID key to InterfaceNumberInput.
     */
    public HashMap<String, InterfaceSFC> InterfaceEvents = new HashMap<String, InterfaceSFC>();
    @Override
    public void onEnable() {
        instance = this;
        listener = new ListenerMain();
        // Each interface is stored under its own name field, which must match the literal names
        // onCommand looks up.
        InterfaceSFC tmps = new InterfaceItemMaker();
        InterfaceEvents.put(tmps.name, tmps);
        tmps = new InterfaceList();
        InterfaceEvents.put(tmps.name, tmps);
        tmps = new InterfaceItemEditor();
        InterfaceEvents.put(tmps.name, tmps);
        // Order defines the crafter numbers: ARMOR_FORGE is 0 and SMELTERY, added last, is 9.
        AllMachineType.add(RecipeType.ARMOR_FORGE);
        AllMachineType.add(RecipeType.COMPRESSOR);
        AllMachineType.add(RecipeType.ENHANCED_CRAFTING_TABLE);
        AllMachineType.add(RecipeType.HEATED_PRESSURE_CHAMBER);
        AllMachineType.add(RecipeType.JUICER);
        AllMachineType.add(RecipeType.MAGIC_WORKBENCH);
        AllMachineType.add(RecipeType.ORE_CRUSHER);
        AllMachineType.add(RecipeType.ORE_WASHER);
        AllMachineType.add(RecipeType.PRESSURE_CHAMBER);
        AllMachineType.add(RecipeType.SMELTERY);

        // Must run after AllMachineType is filled, because loading maps each stored crafter number
        // through AllMachineType.get.
        loadConfigs();

    }
    /**
     * Rebuilds every saved item from books, adds it to mainList, then registers it with Slimefun
     * as an item and a research. Stored values are read as name, id, cost, crafter, makes, where
     * and recipe-0 to recipe-8 under the item's key.
     */
    public void loadConfigs(){
        if (books.contains("masterID")) {
            masterID = books.getInt("masterID");
        }
        // Every top-level key except masterID is treated as an item section.
        for(String key: books.getKeys()) {
            if (!key.equals("masterID")) {
                String name = books.getString(key + ".name");
                int id = books.getInt(key + ".id");
                int cost = books.getInt(key + ".cost");
                int crafter = books.getInt(key + ".crafter");
                ItemStack makes = books.getItem(key + ".makes").clone();
                String where = books.getString(key + ".where");
                // Nine slots for the 3x3 recipe grid; a slot with no recipe-i entry stays null,
                // meaning empty.
                ItemStack[] recipe = new ItemStack[9];
                for (int i = 0; i < 9; i++) {
                    if (books.contains(key + ".recipe-" + i)) {
                        recipe[i] = books.getItem(key + ".recipe-" + i).clone();
                    }
                }
                CustomSlimeFunItem adding = new CustomSlimeFunItem(name, cost, id);
                adding.setCrafter(crafter);
                adding.setMakes(makes.clone());
                adding.setRecipe(recipe.clone());
                adding.setWhere(where);
                adding.save();
                mainList.add(adding);
                // The stored crafter number must lie in 0 to 9 or AllMachineType.get throws
                // IndexOutOfBoundsException. The Slimefun id is the upper-cased item name.
                new SlimefunItem(adding.getCategory(), adding.getMakes().clone(), adding.getName().toUpperCase(),  AllMachineType.get(adding.getCrafter()), adding.getRecipe().clone()).register();
                // The research takes the item id as its id and the name with underscores removed
                // as its title; for example "Magic_Sword" becomes "MagicSword". It is unlocked for
                // the makes stack read from config.
                Slimefun.registerResearch(new Research(adding.getId(),adding.getName().replace("_", ""), adding.getCost()), new ItemStack[] {makes});
                System.out.println("--->Added: " + adding.getName());
            }
        }
    }

    @Override
    public void onDisable() {


    }

    /**
     * Linear search comparing each machine's name with an exact, case-sensitive equals. It returns
     * the matching index, which is usable as a crafter number, or -1 when nothing matches.
     */
    public static int getCrafterfromName(String name) {
         for(int i = 0; i < instance.AllMachineType.size(); i++) {
             if (instance.AllMachineType.get(i).getMachine().getName().equals(name)) {
                 return i;
             }
         }
         return  -1;
    }

    /**
     * Two nulls match, and one null against a non-null never matches. Otherwise both stacks need
     * the same type, both or neither with meta, and equal display names or both unnamed. With lore
     * true, lore text is never compared line by line: two loreless items match, and a lored item
     * matches a loreless SFitem only if every line starts with aqua "Titan". Any other lore
     * combination, including both having lore, returns false.
     */
    public static boolean isItemSimiliar(ItemStack item, ItemStack SFitem, boolean lore) {
        if (item == null) {
            if (SFitem == null) {
                return true;
            } else {
                return false;
            }
        }
        if (SFitem == null) {
            return false;
        }
        if (item.getType() == SFitem.getType()) {
            if (item.hasItemMeta() && SFitem.hasItemMeta()) {
                if (item.getItemMeta().hasDisplayName() && SFitem.getItemMeta().hasDisplayName()) {
                    if (item.getItemMeta().getDisplayName().equals(SFitem.getItemMeta().getDisplayName())) {
                        if (lore) {
                            // Lets a lore-bearing item still match a lore-free Slimefun item when
                            // all its extra lines are aqua "Titan" lines. An empty lore list
                            // passes the loop and returns true.
                            if (item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore()) {
                                for(String string: item.getItemMeta().getLore()) {
                                    if  (!string.startsWith(ChatColor.AQUA + "Titan")) {
                                        return false;
                                    }
                                }
                                return true;
                            } else if (!item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore()) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else if (!item.getItemMeta().hasDisplayName() && !SFitem.getItemMeta().hasDisplayName()) {
                    if (lore) {
                        if (item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore()) {
                            for (String string : item.getItemMeta().getLore()) {
                                if (!string.startsWith(ChatColor.AQUA + "Titan")) {

                                    return false;
                                }
                            }
                            return true;
                        } else if (!item.getItemMeta().hasLore() && !SFitem.getItemMeta().hasLore()) {

                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else if (!item.hasItemMeta() && !SFitem.hasItemMeta()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Only a player with sfc.admin running a command named sfc gets any response. Every other
     * sender or command falls through to the final return true, so Bukkit never shows its own
     * usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (sender instanceof Player)
        {
            Player player = (Player) sender;
            if (player.hasPermission("sfc.admin")) {
                if (cmd.getName().equalsIgnoreCase("sfc"))
                {
                    // A bare /sfc resumes the player's in-progress item if editinglist has one,
                    // otherwise it prints the help list.
                    if (args.length == 0) {
                        if (instance.editinglist.containsKey(player.getUniqueId())) {
                            InterfaceEvents.get("ItemMaker").showInventory(player);
                        } else {
                            sendMessage(player, ChatColor.STRIKETHROUGH + "------------");
                            sendMessage(player, "/sfc help");
                            sendMessage(player, ChatColor.GOLD + "/sfc menu");
                            sendMessage(player, ChatColor.GOLD + "/sfc edit");
                            sendMessage(player, ChatColor.GOLD + "/sfc new");
                            sendMessage(player, "/sfc new" + ChatColor.GRAY + " <name> <XPCost>");
                            sendMessage(player, "/sfc lore");
                            sendMessage(player, "/sfc enchant");
                            sendMessage(player, "/sfc attribute");
                            sendMessage(player, "/sfc color");
                        }
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("help")) {
                        sendMessage(player, ChatColor.STRIKETHROUGH + "------------");
                        sendMessage(player, "/sfc help");
                        sendMessage(player, ChatColor.GOLD + "/sfc menu");
                        sendMessage(player, ChatColor.GOLD + "/sfc edit");
                        sendMessage(player, ChatColor.GOLD + "/sfc new");
                        sendMessage(player, "/sfc new" + ChatColor.GRAY + " <name> <XPCost>");
                        sendMessage(player, "/sfc lore");
                        sendMessage(player, "/sfc enchant");
                        sendMessage(player, "/sfc attribute");
                        sendMessage(player, "/sfc color");
                        return  true;
                    }
                    if (args[0].equalsIgnoreCase("edit")) {
                        InterfaceEvents.get("ItemEditor").showInventory(player);
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("color")) {
                        sendMessage(player, ChatColor.STRIKETHROUGH + "------------");
                        // Lists each ChatColor with its & code, its name, and its name rendered in
                        // that colour, matching the & codes that lore and input text translate.
                        for(ChatColor c: ChatColor.values()) {
                            sendMessage(player, "&" + c.getChar() + " " + c.name() + " " + c + c.name());
                        }
                        return true;
                    }
                    // Each subcommand acts on the main-hand item. An unknown second word matches
                    // no branch and does nothing. Missing arguments, enum names that valueOf does
                    // not match exactly, or a level that is not a number are caught and print the
                    // usage line.
                    if (args[0].equalsIgnoreCase("attribute") || args[0].equalsIgnoreCase("a")) {
                        if (args.length == 1) {
                            sendMessage(player, ChatColor.STRIKETHROUGH + "------------");
                            sendMessage(player, "/sfc attribute add " + ChatColor.GRAY + "<Attribute> <Slot> <lvl>");
                            sendMessage(player, "/sfc attribute remove " + ChatColor.GRAY + "<Attribute> <Slot>");
                            sendMessage(player, "/sfc attribute list");
                            sendMessage(player, "/sfc attribute clear");
                            return true;
                        }
                        // Fetched once; each branch writes its result back through
                        // setItemInMainHand.
                        ItemStack mainHand = player.getInventory().getItemInMainHand();
                        // Listing does not return early, but the later branches test other words,
                        // so none of them run.
                        if (args[1].equalsIgnoreCase("list")) {
                            sendMessage(player, ChatColor.STRIKETHROUGH + "------" + enumAttributes.class.getSimpleName() + "------");
                            for(enumAttributes att: enumAttributes.values()) {
                                sendMessage(player, att.getAttribute());
                            }
                            sendMessage(player, ChatColor.STRIKETHROUGH + "------slots------");
                            for(enumSlot att: enumSlot.values()) {
                                sendMessage(player, att.getSlot());
                            }
                        }
                        if (args[1].equalsIgnoreCase("add")) {
                            try {
                                // args[2] and args[3] must be exact enum constant names; args[4]
                                // is parsed as a double, so "2.5" is accepted.
                                mainHand = AttributeHandler.setAtribute(mainHand, enumAttributes.valueOf(args[2]), enumSlot.valueOf(args[3]), Double.parseDouble(args[4]));
                                player.getInventory().setItemInMainHand(mainHand);
                            } catch (Exception e) {
                                sendMessage(player, "/sfc attribute add " + ChatColor.GRAY + "<Attribute> <Slot> <lvl>");
                            }
                        }
                        if (args[1].equalsIgnoreCase("clear")) {
                            try {
                                mainHand = AttributeHandler.clearAtribute(mainHand);
                                player.getInventory().setItemInMainHand(mainHand);
                            } catch (Exception e) {
                                sendMessage(player, "/sfc attribute clear");
                                // Unlike the other branches, a failed clear also prints the stack
                                // trace to the console.
                                e.printStackTrace();
                            }

                        }
                        if (args[1].equalsIgnoreCase("remove")) {
                            try {
                                mainHand = AttributeHandler.removeAtribute(mainHand, enumAttributes.valueOf(args[2]), enumSlot.valueOf(args[3]));
                                player.getInventory().setItemInMainHand(mainHand);
                            } catch (Exception e) {
                                sendMessage(player, "/sfc attribute remove " + ChatColor.GRAY + "<Attribute> <Slot>");
                            }
                        }
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("enchant") || args[0].equalsIgnoreCase("e")) {
                        if (args.length == 1) {
                            sendMessage(player, ChatColor.STRIKETHROUGH + "------------");
                            sendMessage(player, "/sfc enchant add " + ChatColor.GRAY + "<ID/Name> <lvl>");
                            sendMessage(player, "/sfc enchant remove " + ChatColor.GRAY + "<ID/Name>");
                            sendMessage(player, "/sfc enchant list");
                            sendMessage(player, "/sfc enchant clear");
                            return true;
                        }
                        ItemStack mainHand = player.getInventory().getItemInMainHand();
                        if (args[1].equalsIgnoreCase("list")) {
                            sendMessage(player, ChatColor.STRIKETHROUGH + "------------");
                            for(Enchantment enc: Enchantment.values()) {
                                sendMessage(player, enc.getName() );
                            }
                        }
                        // Only checks that a name is present; a missing level makes args[3] throw,
                        // which is caught and prints the usage line.
                        if (args[1].equalsIgnoreCase("add") && args.length > 2) {
                            try {
                                int Level = Integer.parseInt(args[3]);
                                // The name is upper-cased before lookup, so "sharpness" finds
                                // SHARPNESS. An unsafe enchantment accepts levels above the
                                // vanilla maximum.
                                mainHand.addUnsafeEnchantment(Enchantment.getByName(args[2].toUpperCase()), Level);
                                player.getInventory().setItemInMainHand(mainHand);
                            } catch (Exception e) {
                                sendMessage(player, "/sfc enchant add " + ChatColor.GRAY + "<Name> <lvl>");
                            }
                        }
                        if (args[1].equalsIgnoreCase("clear")) {
                            // Not wrapped in a try, unlike the other enchant branches.
                            mainHand = clearEnchanents(mainHand);
                            player.getInventory().setItemInMainHand(mainHand);
                        }
                        if (args[1].equalsIgnoreCase("remove")) {
                            try {
                                mainHand.removeEnchantment(Enchantment.getByName(args[2].toUpperCase()));
                                player.getInventory().setItemInMainHand(mainHand);
                            } catch (Exception e) {
                                sendMessage(player, "/sfc enchant remove " + ChatColor.GRAY + "<Name>");
                            }
                        }
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("lore") || args[0].equalsIgnoreCase("l")) {
                        if (args.length == 1) {
                            sendMessage(player, ChatColor.STRIKETHROUGH + "------------");
                            sendMessage(player, ChatColor.GRAY + "Line numbers start at 1");
                            sendMessage(player, "/sfc lore setname " + ChatColor.GRAY + "<NameOfItem>");
                            sendMessage(player, "/sfc lore add " + ChatColor.GRAY + "<Lore Text To Add>");
                            sendMessage(player, "/sfc lore set " + ChatColor.GRAY + "<line#> <Lore Text To Add>");
                            sendMessage(player, "/sfc lore remove " + ChatColor.GRAY + "<line#>");
                            sendMessage(player, "/sfc lore clear");
                            return true;
                        }

                        // Joins every argument from index 2 on with spaces. For example "/sfc lore
                        // add &aHello world" builds "&aHello world ", which is then trimmed and
                        // translated to a green "Hello world".
                        String newName = "";
                        ItemStack mainHand = player.getInventory().getItemInMainHand();
                        for (int i = 2; i < args.length; i++) {
                            newName = newName + args[i] + " ";
                        }
                        // Trimming and & translation only happen when the joined text is longer
                        // than 2 characters; a single one-character word such as "x " keeps its
                        // trailing space and any & stays untranslated.
                        if (newName.length() > 2) {
                            newName = ChatColor.translateAlternateColorCodes('&', newName.substring(0, newName.length() - 1));
                        }
                        if (args[1].equalsIgnoreCase("setname") && args.length > 2) {
                            try {
                                player.getInventory().setItemInMainHand(changeName(mainHand, newName));
                            } catch (Exception e) {
                                sendMessage(player, "something went wrong.");
                            }
                        }
                        if (args[1].equalsIgnoreCase("add") && args.length > 2) {
                            mainHand = addLore(mainHand, newName);
                        }
                        if (args[1].equalsIgnoreCase("remove")) {
                            try {
                                // Lore line numbers are 1-based in the command; an out-of-range or
                                // non-numeric line throws and is reported as "something went
                                // wrong."
                                int i = Integer.parseInt(args[2]);
                                if (mainHand.hasItemMeta() && mainHand.getItemMeta().hasLore()) {
                                    ItemMeta ITM = mainHand.getItemMeta();
                                    List<String> lore = ITM.getLore();
                                    lore.remove(i - 1);
                                    ITM.setLore(lore);
                                    mainHand.setItemMeta(ITM);
                                    player.getInventory().setItemInMainHand(mainHand);
                                }
                            } catch (Exception e) {
                                sendMessage(player, "something went wrong.");
                            }
                        }
                        if (args[1].equalsIgnoreCase("set")) {
                            try {
                                int i = Integer.parseInt(args[2]);
                                // The joined text still starts with the line number, so this
                                // strips it. For example "/sfc lore set 2 New text" gives "2 New
                                // text", which becomes "New text" before replacing line index 1.
                                newName = newName.replaceFirst(args[2] + " ", "");
                                // Items with no existing lore are left untouched, because only
                                // existing lines can be set.
                                if (mainHand.hasItemMeta() && mainHand.getItemMeta().hasLore()) {
                                    ItemMeta ITM = mainHand.getItemMeta();
                                    List<String> lore = ITM.getLore();
                                    lore.set(i - 1, newName);
                                    ITM.setLore(lore);
                                    mainHand.setItemMeta(ITM);
                                    player.getInventory().setItemInMainHand(mainHand);
                                }
                            } catch (Exception e) {
                                sendMessage(player, "something went wrong.");
                            }
                        }
                        if (args[1].equalsIgnoreCase("clear")) {
                            try {
                                // Sets an empty lore list, and only on items that already have
                                // lore.
                                if (mainHand.hasItemMeta() && mainHand.getItemMeta().hasLore()) {
                                    ItemMeta ITM = mainHand.getItemMeta();
                                    ITM.setLore(new ArrayList<String>());
                                    mainHand.setItemMeta(ITM);
                                    player.getInventory().setItemInMainHand(mainHand);
                                }
                            } catch (Exception e) {
                                sendMessage(player, "something went wrong.");
                            }
                        }
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("menu")) {
                        InterfaceEvents.get("List").showInventory(player);
                        return true;
                    }
                    // Handled only while a prompt is registered under this player's UUID string;
                    // otherwise no branch matches.
                    if (args[0].equalsIgnoreCase("input") && InterfaceEvents.containsKey(player.getUniqueId().toString())) {
                        InterfaceNumberInput editing = (InterfaceNumberInput) InterfaceEvents.get(player.getUniqueId().toString());
                        // For the "string" type every argument is joined with single spaces. For
                        // example "/sfc input My Item" goes "My " then "My Item " and is trimmed
                        // to "My Item". With no arguments, "" becomes " " and trims back to "".
                        // Other types use only args[1].
                        String inputA = args.length > 1 ? args[1] : "";
                        if (editing.getMyType().equals("string")) {
                            inputA = inputA + " ";
                            for (int i = 2; i < args.length; i++) {
                                inputA = inputA + args[i] + " ";
                            }
                            inputA = inputA.substring(0, inputA.length() - 1);
                            inputA = ChatColor.translateAlternateColorCodes('&', inputA);
                        }
                        // An accepted answer becomes the display name of the item in the prompt's
                        // slot of its parent inventory. The first interface that claims that
                        // inventory saves it, the inventory is reopened, and the prompt is
                        // removed. A rejected answer leaves the prompt in place so the player can
                        // retry.
                        if (editing.checkInput(inputA)) {
                            int slot = editing.getSlot();
                            Inventory inv = editing.getParent();
                            ItemStack stack = changeName(inv.getItem(slot), inputA);
                            inv.setItem(slot, stack);
                            for (InterfaceSFC ITF : InterfaceEvents.values()) {
                                if (ITF.isMe(inv)) {
                                    ITF.save(inv, player);
                                    break;
                                }
                            }
                            player.openInventory(inv);
                            InterfaceEvents.remove(player.getUniqueId().toString());
                        } else {
                            sendMessage(player, ChatColor.WHITE + "Doesn't match input type, requires " + editing.getMyType());
                        }
                        return true;
                    }
                    // With no arguments the name defaults to the current time in milliseconds
                    // followed by "ChangeName", and the cost to 0. With two or more arguments they
                    // are the name and an integer cost, and a bad cost prints the usage lines. Any
                    // earlier in-progress item for the player is replaced in editinglist.
                    if (args[0].equalsIgnoreCase("new")) {
                        try {
                            int xpCost = 0;
                            String name = System.currentTimeMillis() + "ChangeName";
                            if (args.length > 2) {
                                name = args[1];
                                xpCost = Integer.parseInt(args[2]);
                            } else if (args.length == 2) {
                                // The held item's display name, with spaces turned into
                                // underscores and colours stripped, becomes the default name. For
                                // example "/sfc new 30" while holding a "Fire Blade" gives name
                                // "Fire_Blade" and cost 30.
                                if (player.getInventory().getItemInMainHand() != null && player.getInventory().getItemInMainHand().hasItemMeta() && player.getInventory().getItemInMainHand().getItemMeta().hasDisplayName()) {
                                    name = ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName().replace(" ", "_"));
                                }
                                // a single argument is either the XP cost or the item name
                                try {
                                    xpCost = Integer.parseInt(args[1]);
                                } catch (Exception e) {
                                    name = args[1];
                                    xpCost = 0;
                                }
                            }
                            CustomSlimeFunItem csfi = new CustomSlimeFunItem(name, xpCost);
                            instance.editinglist.put(player.getUniqueId(), csfi);
                            InterfaceEvents.get("ItemMaker").showInventory(player);
                        } catch (Exception e) {
                            sendMessage(player, ChatColor.WHITE + "/sfc new" + ChatColor.GRAY + " <name> <XPCost>");
                            sendMessage(player, ChatColor.WHITE + "/sfc new" + ChatColor.GRAY + " <XPCost>");
                            sendMessage(player, ChatColor.WHITE + "/sfc new");
                        }
                        return true;
                    }

                }
            }
        }
        // Every path returns true, so Bukkit never prints the command's usage message.
        return true;
    }
    /**
     * Prefixes every message with a gold-bracketed purple "SFC" tag and resets the text to white.
     */
    public static void sendMessage(Player player, String msg) {
        player.sendMessage( ChatColor.GOLD + "[" + ChatColor.DARK_PURPLE + "SFC" + ChatColor.GOLD + "]: " + ChatColor.WHITE + msg);
    }
    /**
     * Removes each enchantment from the given stack in place and returns that same stack.
     */
    public static ItemStack clearEnchanents(ItemStack toAdd) {
        Set<Enchantment> all = toAdd.getEnchantments().keySet();
        for(Enchantment enc: all) {
            toAdd.removeEnchantment(enc);
        }
        return toAdd;
    }
    /**
     * Changes the display name on the given stack itself and returns a clone of it. The stack must
     * not be null, because its meta is read without a check.
     */
    public static ItemStack changeName(ItemStack toAdd, String Name) {
        ItemMeta IM = toAdd.getItemMeta();
        IM.setDisplayName(Name);
        toAdd.setItemMeta(IM);
        return toAdd.clone();
    }
    /**
     * When clear is true, existing lore is replaced instead of extended. An item that can hold no
     * meta, such as air, comes back as an unchanged clone. Any other item is changed in place and
     * returned as the same instance.
     */
    public static ItemStack addLore(boolean clear, ItemStack toAdd, String ... lores) {
        ItemMeta ITM = null;
        if (toAdd.getItemMeta() != null) {
            ITM = toAdd.getItemMeta();
            List<String> lore = new ArrayList<String>();
            if (ITM.hasLore() && !clear) {
                lore = ITM.getLore();
            }
            // New lines are appended after any kept lines, in argument order.
            for (String l: lores) {
                lore.add(l);
            }
            ITM.setLore(lore);
            toAdd.setItemMeta(ITM.clone());
            return toAdd;
        }
        return toAdd.clone();
    }
    /**
     * Convenience form that keeps existing lore and appends the given lines after it.
     */
    public static ItemStack addLore(ItemStack toAdd, String ... lores) {
        return addLore(false, toAdd, lores);
    }
}
