// Part of the stand-in for the Bukkit API's item meta: banner patterns as plain maps and back.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.block.banner.Pattern;

final class Patterns {
    private Patterns() {
    }

    static List<Object> toMaps(List<Pattern> patterns) {
        List<Object> maps = new ArrayList<>();
        for (Pattern pattern : patterns) {
            maps.add(pattern.serialize());
        }
        return maps;
    }

    @SuppressWarnings("unchecked")
    static List<Pattern> fromMaps(Object maps) {
        List<Pattern> patterns = new ArrayList<>();
        if (maps != null) {
            for (Object map : (List<Object>) maps) {
                patterns.add(Pattern.deserialize((Map<String, Object>) map));
            }
        }
        return patterns;
    }
}
