// Stand-in for the InfernalMobs plug-in: its loot table in plugins/InfernalMobs/loot.yml.
package io.hotmail.com.jacob_vejvoda.infernal_mobs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class infernal_mobs extends JavaPlugin {
    private final File lootYml = new File("plugins" + File.separator + "InfernalMobs" + File.separator + "loot.yml");
    private YamlConfiguration lootFile;

    /**
     * Writes a loot.yml holding an empty loot section when there is none, then reads it.
     */
    @Override
    public void onEnable() {
        if (!lootYml.exists()) {
            YamlConfiguration empty = new YamlConfiguration();
            empty.set("loot", new LinkedHashMap<String, Object>());
            try {
                empty.save(lootYml);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        reloadLoot();
    }

    public void reloadLoot() {
        lootFile = YamlConfiguration.loadConfiguration(lootYml);
    }

    /**
     * The item of entry loot.N, or null when there is none. A name of "None" means no name.
     */
    @SuppressWarnings("unchecked")
    public ItemStack getItem(int loot) {
        String path = "loot." + loot;
        if (lootFile.getConfigurationSection(path) == null) return null;
        ItemStack item = new ItemStack(Material.values()[lootFile.getInt(path + ".item")], lootFile.getInt(path + ".amount"),
                (short) lootFile.getInt(path + ".durability"));
        ItemMeta meta = item.getItemMeta();
        String name = lootFile.getString(path + ".name");
        if (name != null && !name.equals("None")) meta.setDisplayName(name);
        List<String> lore = new ArrayList<>();
        for (int i = 1; lootFile.contains(path + ".lore" + i); i++) {
            lore.add(lootFile.getString(path + ".lore" + i));
        }
        meta.setLore(lore);
        ConfigurationSection enchantments = lootFile.getConfigurationSection(path + ".enchantments");
        if (enchantments != null) {
            for (String key : enchantments.getKeys(false)) {
                meta.addEnchant(Enchantment.getByName(enchantments.getString(key + ".enchantment")), enchantments.getInt(key + ".level"), true);
            }
        }
        String colour = lootFile.getString(path + ".colour");
        List<Pattern> patterns = lootFile.contains(path + ".patterns") ? (List<Pattern>) lootFile.get(path + ".patterns") : new ArrayList<>();
        if (meta instanceof LeatherArmorMeta && colour != null) {
            String[] rgb = colour.split(",");
            ((LeatherArmorMeta) meta).setColor(Color.fromRGB(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
        }
        if (meta instanceof BannerMeta) ((BannerMeta) meta).setPatterns(patterns);
        if (meta instanceof BlockStateMeta && colour != null) ((BlockStateMeta) meta).setBlockState(new Banner(DyeColor.valueOf(colour), patterns));
        if (meta instanceof SkullMeta) ((SkullMeta) meta).setOwner(lootFile.getString(path + ".owner"));
        if (meta instanceof BookMeta) {
            BookMeta book = (BookMeta) meta;
            book.setAuthor(lootFile.getString(path + ".author"));
            book.setTitle(lootFile.getString(path + ".title"));
            for (int page = 1; lootFile.contains(path + ".pages." + page); page++) {
                book.addPage(lootFile.getString(path + ".pages." + page));
            }
        }
        item.setItemMeta(meta);
        return item;
    }
}
