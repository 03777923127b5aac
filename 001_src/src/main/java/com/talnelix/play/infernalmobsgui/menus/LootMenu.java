/*
 * Shows the loot list stored in lootConfig under loot.<number> as a scrolling 54-slot inventory,
 * with the items themselves fetched from the loot plugin's getItem. open builds the inventory and
 * a per-viewer GuiState holding the scroll offset and an admin flag, stored by UUID. onClick reads
 * that state to scroll, copy an entry to the cursor, delete an entry, or, for admins, serialise
 * the item placed in slot 47 as a new entry. Each change saves loot.yml, asks the loot plugin to
 * reload, redraws through refresh and reopens the inventory. Slots 0 to 44 show entries and 45 to
 * 53 form the control row.
 */
package com.talnelix.play.infernalmobsgui.menus;

import static com.talnelix.play.infernalmobsgui.InfernalMobsGUI.addLore;
import static com.talnelix.play.infernalmobsgui.InfernalMobsGUI.withDisplayName;

import com.talnelix.play.infernalmobsgui.InfernalMobsGUI;
import com.talnelix.play.infernalmobsgui.inventory.GuiState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.mrCookieSlime.CSCoreLibPlugin.general.World.CustomSkull;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public final class LootMenu extends Menu {
	/**
	 * Per-player view state keyed by UUID; set in open and re-put when scrolling.
	 */
	private HashMap<UUID, GuiState> viewers;
    private ItemStack backIcon;
    private ItemStack forwardIcon;
    private ItemStack addIcon;
    private ItemStack placeIcon;
	/**
	 * Icons start null and are then built from skull textures; if CustomSkull throws, the
	 * exception is swallowed and the icons stay null, so refresh would fail on its first clone
	 * call.
	 */
	public LootMenu() {
		super("InterfaceDrops");
        backIcon = null;
        forwardIcon = null;
        placeIcon = null;
        addIcon = null;
        viewers = new HashMap();
        try {
            forwardIcon = CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDRiZThhZWVjMTE4NDk2OTdhZGM2ZmQxZjE4OWIxNjY0MmRmZjE5ZjI5NTVjMDVkZWFiYTY4YzlkZmYxYmUifX19");
            backIcon = CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzYyNTkwMmIzODllZDZjMTQ3NTc0ZTQyMmRhOGY4ZjM2MWM4ZWI1N2U3NjMxNjc2YTcyNzc3ZTdiMWQifX19");
            addIcon = CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmI5ZjJkNGU4N2EyNWRiNGI1ZWUyZjJmMTA3N2Q3ZWRiZWM4NjRkOTkxZDFmZDJmZWViMDhiNzg0MWUifX19");
            placeIcon = CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZWUxN2FhOGU2Y2NlNGIzNjExYWFiODRjNDdmZGFhMTE5OGU2YmU1NWM4NGMzOTNhMmY1ZjU4OWM0MmMyNGIifX19");
            CustomSkull.getItem("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTEyMjc2ZjM3OWNlZjgzYzFiNGFkNWQwYTk4NzAxNDNjN2QyOGIyZDhiNzkzMjRhNTMxOWQ1MTUzMzk3MCJ9fX0=");
        }
        catch (Exception e) {
        }
	}



    @Override
    public final void onClose() {
	}

	@Override
	public final boolean onClick(Inventory inventory, Player player, int slot, ClickType type) {
        // Null when this player never went through open; then none of the control branches run.
        GuiState guiState = viewers.get(player.getUniqueId());

        // Slot numbers above 53 fall outside the 54-slot menu, so they return false before any
        // menu action.
        if(slot > 53) return false;
		if (guiState != null) {
            // Forward moves the view by one entry, not a whole page, because the page value is an
            // entry offset, as slotToIndex shows; refresh may pull it back if the list would no
            // longer fill the entry area.
            if (slot == 53) {
                guiState.setPage(guiState.getPage()+1);
                viewers.put(player.getUniqueId(), guiState);
                refresh(guiState);
                player.openInventory(guiState.getInventory());
                return true;
            }
            // Back lowers the offset by one and redraws from there.
            if (slot == 45) {
                guiState.setPage(guiState.getPage()-1);
                viewers.put(player.getUniqueId(), guiState);
                refresh(guiState);
                player.openInventory(guiState.getInventory());
                return true;
            }
            // Scrolling is open to every viewer, but everyone without img.admin stops here for all
            // other slots, so they cannot copy, delete or add entries.
            if(!player.hasPermission("img.admin")) {
                return true;
            }
            // The place-here arrow is only a label.
            if (slot == 46) {
                return true;
            }
            // Add writes the stack from slot 47 as number count+1, e.g. with keys 1 to 12 it
            // becomes loot.13, which relies on keys running from 1 with no gaps, as the delete
            // branch keeps them. An empty slot 47 makes the clone throw before anything is
            // written; the exception is printed.
            if (slot == 48) {
                try {
                    int count = InfernalMobsGUI.lootConfig.getConfigurationSection("loot").getKeys(false).size();
                    int number = count + 1;
                    ItemStack itemStack = inventory.getItem(slot-1).clone();
                    String name = "None";
                    List<String> lores = new ArrayList();
                    ItemMeta meta = null;
                    Map<Enchantment, Integer> enchantments = null;
                    if (itemStack.hasItemMeta()) {
                        meta = itemStack.getItemMeta();
                        if (meta.hasLore()) {
                            lores = meta.getLore();
                        }
                        if (meta.hasDisplayName()) {
                            name = meta.getDisplayName();
                        }
                        if (meta.hasEnchants()) {
                            enchantments = meta.getEnchants();
                        }

                    }
                    // Lore lines get flat numbered keys lore1, lore2, and so on, while
                    // enchantments below get nested numbered sections with enchantment and level.
                    int c = 1;
                    // The material is stored as its numeric id, not its name.
                    InfernalMobsGUI.lootConfig.set("loot." + number + ".item", itemStack.getType().getId());
                    InfernalMobsGUI.lootConfig.set("loot." + number + ".amount", itemStack.getAmount());
                    InfernalMobsGUI.lootConfig.set("loot." + number + ".durability", itemStack.getDurability());
                    InfernalMobsGUI.lootConfig.set("loot." + number + ".name", name);
                    for (String lore : lores) {
                        InfernalMobsGUI.lootConfig.set("loot." + number + ".lore" + c, lore);
                        c++;
                    }
                    if(enchantments != null) {
                        c = 1;
                        for (Enchantment e : enchantments.keySet()) {
                            InfernalMobsGUI.lootConfig.set("loot." + number + ".enchantments." + c + ".enchantment", e.getName());
                            InfernalMobsGUI.lootConfig.set("loot." + number + ".enchantments." + c + ".level", enchantments.get(e));
                            c++;
                        }
                    }
                    // Leather colour is saved as text r,g,b, e.g. pure red becomes 255,0,0.
                    if (itemStack.getType().toString().toLowerCase().contains("leather")) {
                        if(meta instanceof LeatherArmorMeta) {
                            LeatherArmorMeta armor = (LeatherArmorMeta) meta;
                            int r = armor.getColor().getRed();
                            int g = armor.getColor().getGreen();
                            int b = armor.getColor().getBlue();
                            InfernalMobsGUI.lootConfig.set("loot." + number + ".colour", r + "," + g + "," + b);
                        }
                    }
                    // Banner patterns are written only when there is at least one.
                    if(itemStack.getType().equals(Material.BANNER)) {
                        if (meta instanceof BannerMeta) {
                            BannerMeta bannerMeta = (BannerMeta) meta;
                            if (!bannerMeta.getPatterns().isEmpty()) {
                                InfernalMobsGUI.lootConfig.set("loot." + number + ".patterns", bannerMeta.getPatterns());
                            }
                        }
                    }
                    // For shields the colour key holds the base DyeColor name rather than an r,g,b
                    // string, and the patterns come from the banner block state.
                    if(itemStack.getType().equals(Material.SHIELD)) {
                        if (meta instanceof BlockStateMeta) {
                            BlockStateMeta ism = (BlockStateMeta) meta;
                            if(ism.getBlockState() instanceof  Banner) {
                                Banner banner = (Banner) ism.getBlockState();

                                InfernalMobsGUI.lootConfig.set("loot." + number + ".patterns", banner.getPatterns());
                                InfernalMobsGUI.lootConfig.set("loot." + number + ".colour", banner.getBaseColor().name());
                            }
                        }
                    }
                    if(meta instanceof SkullMeta) {
                        // Only skulls with durability 3 record an owner.
                        if (itemStack.getDurability() == 3) {
                            SkullMeta sm = (SkullMeta) meta;
                            InfernalMobsGUI.lootConfig.set("loot." + number + ".owner", sm.getOwner());
                        }
                    }
                    if(itemStack.getType().equals(Material.WRITTEN_BOOK)) {
                        if (meta instanceof BookMeta) {
                            BookMeta bookMeta = (BookMeta) meta;
                            InfernalMobsGUI.lootConfig.set("loot." + number + ".author", bookMeta.getAuthor());
                            InfernalMobsGUI.lootConfig.set("loot." + number + ".title", bookMeta.getTitle());
                            // Book pages are numbered from 1, so y runs 1 through getPageCount().
                            for(int y=1; y<bookMeta.getPageCount()+1;y++) {
                                InfernalMobsGUI.lootConfig.set("loot." + number + ".pages." + y, bookMeta.getPage(y));
                            }
                        }
                    }
                    // Saving comes before reloadLoot so the loot plugin reads the new entry; if
                    // the save throws, the catch runs, the slot is not cleared and no redraw
                    // happens, so the placed item stays in slot 47.
                    InfernalMobsGUI.lootConfig.save(InfernalMobsGUI.dataFile);
                    inventory.setItem(slot-1, null);
					InfernalMobsGUI.infernalMobs.reloadLoot();
                    refresh(guiState);
                    player.openInventory(guiState.getInventory());

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Returning from finally reports the click as handled even after an exception.
                    return true;
                }
            }
            // Slot 47 is the input slot the add branch reads, and the only control slot answering
            // false.
            if (slot == 47) {
                return false;
            }

        }
        // Entry area: admins, and viewers with no state, arrive here.
        if (slot >= 0 && slot < 45) {
            if (type.isLeftClick()) {
                InventoryView view = player.getOpenInventory();
                // The cursor gets the item straight from the loot plugin by index, so it lacks the
                // admin lore drawn on the menu entry.
                view.setCursor(getLootItem(guiState, slot));
            }
            if (type.isRightClick()) {
				// Delete removes loot.<number> and moves each later entry down one, e.g. deleting
				// 3 of 5 copies 4 to 3, then 5 to 4, and clears 5, keeping the keys gap-free.
				int number = slotToIndex(guiState, slot);
				// Counted before the removal, so it includes the entry being deleted and the shift
				// loop reaches the last key.
				int max = InfernalMobsGUI.lootConfig.getConfigurationSection("loot").getKeys(false).size() + 1;
				try {

					InfernalMobsGUI.lootConfig.set("loot." + number, null);
					for(int i =1; i<max;i++) {
						if (i > number) {
							Object ndata = InfernalMobsGUI.lootConfig.get("loot." + i);

							InfernalMobsGUI.lootConfig.set("loot." + (i - 1), ndata);
							InfernalMobsGUI.lootConfig.set("loot." + i, null);
						}
					}

					InfernalMobsGUI.lootConfig.save(InfernalMobsGUI.dataFile);
					InfernalMobsGUI.infernalMobs.reloadLoot();
					refresh(guiState);
					player.openInventory(guiState.getInventory());

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					return true;
				}
			}

        }
		return true;
	}

	@Override
	public final void open(Player viewer) {
        // 54 slots, six rows: five of entries and one of controls.
        Inventory inventory = Bukkit.createInventory(null, 54, getTitle());

        // The second argument is whether the viewer holds img.admin; refresh draws the admin
        // controls when isAdmin() is true.
        GuiState state = new GuiState(inventory, viewer.hasPermission("img.admin"));
        // Drawn before being stored and shown; storing by UUID lets later clicks find this state,
        // and a second open replaces the earlier one.
        refresh(state);
        viewers.put(viewer.getUniqueId(), state);
        viewer.openInventory(inventory);
	}

    private ItemStack getLootItem(GuiState guiState, int slot) {
        return InfernalMobsGUI.infernalMobs.getItem(slotToIndex(guiState, slot));
    }

    /**
     * Slot 0 at offset 0 is entry 1, and at offset 3 slot 10 is entry 14; refresh places entries
     * with the same formula in reverse.
     */
    private static int slotToIndex(GuiState guiState, int slot) {
        return  slot + 1 + guiState.getPage();
    }

	private void refresh(GuiState guiState) {
        // steps the page back and redraws until the item area is filled or page 0 is drawn
        while (true) {
            Inventory inventory = guiState.getInventory();
            for(int i=0; i<inventory.getSize(); i++) {
                inventory.setItem(i, null);
            }
            for(int i = 45; i < 54; i++) {
                inventory.setItem(i, withDisplayName(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3), "-"));
            }
            inventory.setItem(45, withDisplayName(backIcon.clone(), "Back 1 Slot"));
            inventory.setItem(53, withDisplayName(forwardIcon.clone(), "Forward 1 Slot"));
            if(guiState.isAdmin()) {
                inventory.setItem(46, withDisplayName(placeIcon.clone(), "Place new Item Here>>"));
                inventory.setItem(47, null);
                inventory.setItem(48, withDisplayName(addIcon.clone(), "Click Here To Add New Loot"));
                for(int i = 49; i < 53; i++) {
                    inventory.setItem(i, withDisplayName(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3), "-"));
                }
            }

            int page = guiState.getPage();
            int position = 0;
            boolean wrap = false;
            // max is the key count plus one, so count runs 0 through n; count 0 maps to a negative
            // position and is skipped whenever the offset is zero or more.
            int max = InfernalMobsGUI.lootConfig.getConfigurationSection("loot").getKeys(false).size() + 1;
            for (int count = 0; count < max; count++) {
                position = count - page - 1;
                if (position < 0) {
                    continue;
                }

                ItemStack itemStack = InfernalMobsGUI.infernalMobs.getItem(count);
                if(guiState.isAdmin()) {
                    // Admins see extra lore listing the click actions and the loot number; addLore
                    // changes the fetched stack in place when it has meta, and a clone goes into
                    // the slot.
                    itemStack = addLore(itemStack, ChatColor.STRIKETHROUGH + "----------------------", ChatColor.AQUA + "Left Click: " + ChatColor.WHITE + "Copy Item", ChatColor.AQUA + "Right Click: " + ChatColor.WHITE + "Delete Item", ChatColor.AQUA + "Loot#: " + ChatColor.WHITE + count, ChatColor.STRIKETHROUGH + "----------------------");
                }
                if (itemStack != null) {
                    inventory.setItem(position, itemStack.clone());
                }

                // getSize() minus 10 is 44, so only an entry landing in slot 44, the last entry
                // slot, sets wrap. With 50 entries at offset 10 the last one lands in slot 39, so
                // the offset steps down to 5, where entry 50 reaches slot 44.
                if (position + 1 <= inventory.getSize() - 10)
                    continue;
                wrap = true;
                break;
            }
            if (position + 1 > inventory.getSize() - 10)
                wrap = true;
            if (wrap || guiState.getPage() == 0)
                return;
            guiState.setPage(guiState.getPage() - 1);
        }
	}



	@Override
	public final String getTitle() {
		return "Infernal Mobs Loot Table";
	}



    /**
     * Clears every slot and redraws the control row exactly as refresh does, but places no
     * entries.
     */
    private void drawControls(GuiState guiState) {

        Inventory inventory = guiState.getInventory();
        for(int i=0; i<inventory.getSize(); i++) {
            inventory.setItem(i, null);
        }
        for(int i = 45; i < 54; i++) {
            inventory.setItem(i, withDisplayName(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3), "-"));
        }
        inventory.setItem(45, withDisplayName(backIcon.clone(), "Back 1 Slot"));
        inventory.setItem(53, withDisplayName(forwardIcon.clone(), "Forward 1 Slot"));
        if(guiState.isAdmin()) {
            inventory.setItem(46, withDisplayName(placeIcon.clone(), "Place new Item Here>>"));
            inventory.setItem(47, null);
            inventory.setItem(48, withDisplayName(addIcon.clone(), "Click Here To Add New Loot"));
            for(int i = 49; i < 53; i++) {
                inventory.setItem(i, withDisplayName(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3), "-"));
            }
        }

    }
}
