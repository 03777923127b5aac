// Stand-in for the Bukkit API's YamlConfiguration, on snakeyaml. Objects that implement
// ConfigurationSerializable are written as maps marked "==" with their class, and built back on load.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Loading parses the file as one YAML document and rebuilds every marked map before any entry
 * enters the section, so a single failure leaves the section empty; saving walks the section the
 * other way. Unlike Bukkit, which also accepts a registered alias, a valueOf(Map) method or a Map
 * constructor, a marked map is rebuilt here only through its full class name and a static
 * deserialize(Map).
 */
public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    /**
     * An empty configuration when the file is missing or cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                Object root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (root instanceof Map) config.map.putAll((Map<String, Object>) fromYaml(root));
            } catch (Exception e) {
                System.out.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    /**
     * Creates the folders it needs.
     */
    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.write(file.toPath(), new Yaml(options).dump(toYaml(map)).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Object toYaml(Object value) {
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("==", value.getClass().getName());
            map.putAll(((ConfigurationSerializable) value).serialize());
            return toYaml(map);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<Object, Object>) value).forEach((k, v) -> map.put(String.valueOf(k), toYaml(v)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object v : (List<Object>) value) {
                list.add(toYaml(v));
            }
            return list;
        }
        return value;
    }

    /**
     * Keys become strings, and maps marked "==" are built back into their objects.
     */
    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) throws ReflectiveOperationException {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
            }
            String type = (String) map.remove("==");
            return type == null ? map : Class.forName(type).getMethod("deserialize", Map.class).invoke(null, map);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object v : (List<Object>) value) {
                list.add(fromYaml(v));
            }
            return list;
        }
        return value;
    }
}
