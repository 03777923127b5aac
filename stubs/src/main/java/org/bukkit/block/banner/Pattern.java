// Stand-in for the Bukkit API's banner Pattern: a colour and a pattern name.
package org.bukkit.block.banner;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.DyeColor;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Pattern implements ConfigurationSerializable {
    private final DyeColor color;
    /**
     * The pattern is a free string, not Bukkit's PatternType, so any name is accepted.
     */
    private final String pattern;

    public Pattern(DyeColor color, String pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("color", color.name());
        map.put("pattern", pattern);
        return map;
    }

    public static Pattern deserialize(Map<String, Object> map) {
        return new Pattern(DyeColor.valueOf((String) map.get("color")), (String) map.get("pattern"));
    }

    @Override
    public String toString() {
        return color + " " + pattern;
    }
}
