// Stand-in for the Bukkit API's BannerMeta: the banner's patterns.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.block.banner.Pattern;

/**
 * Has only getPatterns and setPatterns, where Bukkit's BannerMeta also adds, reads and removes
 * single patterns by index.
 */
public class BannerMeta extends ItemMeta {
    private List<Pattern> patterns = new ArrayList<>();

    public List<Pattern> getPatterns() {
        return new ArrayList<>(patterns);
    }

    public void setPatterns(List<Pattern> patterns) {
        this.patterns = new ArrayList<>(patterns);
    }

    @Override
    public BannerMeta clone() {
        BannerMeta copy = (BannerMeta) super.clone();
        copy.patterns = new ArrayList<>(patterns);
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (!patterns.isEmpty()) map.put("patterns", Patterns.toMaps(patterns));
        return map;
    }

    @Override
    protected void load(Map<String, Object> map) {
        patterns = Patterns.fromMaps(map.remove("patterns"));
        super.load(map);
    }
}
