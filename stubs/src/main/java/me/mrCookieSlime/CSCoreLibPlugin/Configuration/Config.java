// Stand-in for CSCoreLib's Config: a YAML file at a path, on the stand-in YamlConfiguration.
package me.mrCookieSlime.CSCoreLibPlugin.Configuration;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Config {
    private final File file;
    private YamlConfiguration config;

    public Config(String path) {
        this.file = new File(path);
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public boolean contains(String path) {
        return config.contains(path);
    }

    /**
     * A Location is written as its world's name and coordinates; null removes the path.
     */
    public void setValue(String path, Object value) {
        if (value instanceof Location) {
            Location location = (Location) value;
            config.set(path + ".world", location.getWorld().getName());
            config.set(path + ".x", location.getX());
            config.set(path + ".y", location.getY());
            config.set(path + ".z", location.getZ());
            config.set(path + ".pitch", (double) location.getPitch());
            config.set(path + ".yaw", (double) location.getYaw());
        } else {
            config.set(path, value);
        }
    }

    /**
     * Writes the file, creating its folders; a failure is printed.
     */
    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }

    public String getString(String path) {
        return config.getString(path);
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    /**
     * Null when no world of the stored name is loaded.
     */
    public Location getLocation(String path) {
        for (World world : Bukkit.getWorlds()) {
            if (world.getName().equals(config.getString(path + ".world"))) {
                return new Location(world, config.getDouble(path + ".x"), config.getDouble(path + ".y"), config.getDouble(path + ".z"),
                        (float) config.getDouble(path + ".yaw"), (float) config.getDouble(path + ".pitch"));
            }
        }
        return null;
    }

    public ItemStack getItem(String path) {
        return (ItemStack) config.get(path);
    }

    /**
     * The top-level keys.
     */
    public Set<String> getKeys() {
        return config.getKeys(false);
    }
}
