// Stand-in for the Bukkit API's ItemMeta: name, lore, enchantments, and any other tag an item carries.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    /**
     * Other tags, such as AttributeModifiers, as plain maps, lists, strings and numbers.
     */
    private Map<String, Object> tags = new LinkedHashMap<>();

    /**
     * A fresh meta of the kind that fits the material.
     */
    public static ItemMeta forType(Material type) {
        if (type.name().startsWith("LEATHER_")) return new LeatherArmorMeta();
        switch (type) {
            case BANNER:
                return new BannerMeta();
            case SHIELD:
                return new BlockStateMeta();
            case SKULL_ITEM:
                return new SkullMeta();
            case WRITTEN_BOOK:
                return new BookMeta();
            default:
                return new ItemMeta();
        }
    }

    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        if (enchantment == null) throw new IllegalArgumentException("Enchantment cannot be null");
        return enchants.put(enchantment, level) == null;
    }

    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.tags = new LinkedHashMap<>(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the meta holds, as plain values; empty for meta that holds nothing.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (hasDisplayName()) map.put("display-name", displayName);
        if (hasLore()) map.put("lore", new ArrayList<>(lore));
        if (hasEnchants()) {
            Map<String, Object> levels = new LinkedHashMap<>();
            enchants.forEach((enchantment, level) -> levels.put(enchantment.getName(), level));
            map.put("enchants", levels);
        }
        map.putAll(tags);
        return map;
    }

    /**
     * Builds the meta back from serialize's map; keys it does not know become other tags.
     */
    public static ItemMeta deserialize(Material type, Map<String, Object> map) {
        ItemMeta meta = forType(type);
        meta.load(new LinkedHashMap<>(map));
        return meta;
    }

    /**
     * Takes the keys this kind knows out of the map; subclasses take theirs first.
     */
    @SuppressWarnings("unchecked")
    protected void load(Map<String, Object> map) {
        displayName = (String) map.remove("display-name");
        setLore((List<String>) map.remove("lore"));
        Map<String, Object> levels = (Map<String, Object>) map.remove("enchants");
        if (levels != null) levels.forEach((name, level) -> enchants.put(Enchantment.getByName(name), ((Number) level).intValue()));
        tags.putAll(map);
    }
}
