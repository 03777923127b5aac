// Stand-in for the Bukkit API's ItemStack: material, amount, durability and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stacks here compare by identity, since equals and hashCode are not overridden, unlike Bukkit's
 * ItemStack, which compares type, durability, amount and meta.
 */
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private short durability;
    /**
     * Null until meta holding something is set.
     */
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * A copy of the meta, of the kind that fits the material; null for air.
     */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta != null ? meta.clone() : ItemMeta.forType(type);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always stores the meta and returns true, while Bukkit's returns false when the meta's
        // kind does not fit the material.
        meta = itemMeta == null || itemMeta.serialize().isEmpty() ? null : itemMeta.clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? new LinkedHashMap<>() : meta.getEnchants();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    public int removeEnchantment(Enchantment enchantment) {
        if (enchantment == null) throw new IllegalArgumentException("Cannot remove null enchantment");
        Integer level = getEnchantments().get(enchantment);
        if (level == null) return 0;
        ItemMeta itemMeta = getItemMeta();
        itemMeta.removeEnchant(enchantment);
        setItemMeta(itemMeta);
        return level;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        if (amount != 1) map.put("amount", amount);
        if (durability != 0) map.put("damage", durability);
        if (meta != null) map.put("meta", meta.serialize());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.getOrDefault("amount", 1)).intValue(),
                ((Number) map.getOrDefault("damage", 0)).shortValue());
        if (map.containsKey("meta")) item.setItemMeta(ItemMeta.deserialize(item.type, (Map<String, Object>) map.get("meta")));
        return item;
    }

    /**
     * Material, amount, durability when set, then every piece of meta.
     */
    @Override
    public String toString() {
        // Bukkit's wraps this as ItemStack{TYPE x amount, meta}, so the format here differs.
        return type + " x" + amount + (durability != 0 ? " damage " + durability : "") + (meta != null ? " " + meta.serialize() : "");
    }
}
