/*
 * Base type for chest menus: subclasses override open, onClick, onClose and getTitle. matchesTitle
 * recognises a menu's inventory by its name starting with that menu's getTitle().
 */
package com.talnelix.play.infernalmobsgui.menus;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;

public class Menu
{
  private String name;

  public Menu(String name) { this.name = name; }


  public boolean onClick(Inventory inventory, Player player, int slot, ClickType type) {
    return false; } 
  public void onClose() {}
  
  public void open(Player player) {}
  
  public final boolean matchesTitle(Inventory inventory) { return inventory.getName().startsWith(getTitle());
  }
  public String getTitle() { return ""; }
  
  private String getName() {
    return this.name;
  }


  private static boolean isDisabled()
  {
    return false;
  }
}
