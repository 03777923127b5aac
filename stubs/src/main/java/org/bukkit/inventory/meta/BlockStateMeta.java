// Stand-in for the Bukkit API's BlockStateMeta, as a shield has it: the banner it carries.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.DyeColor;
import org.bukkit.block.Banner;
import org.bukkit.block.BlockState;

public class BlockStateMeta extends ItemMeta {
    private Banner banner;

    /**
     * A plain white banner until one is set.
     */
    public BlockState getBlockState() {
        return banner == null ? new Banner(DyeColor.WHITE, new ArrayList<>()) : banner;
    }

    public void setBlockState(BlockState state) {
        this.banner = (Banner) state;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (banner != null) {
            map.put("base-color", banner.getBaseColor().name());
            map.put("patterns", Patterns.toMaps(banner.getPatterns()));
        }
        return map;
    }

    @Override
    protected void load(Map<String, Object> map) {
        String base = (String) map.remove("base-color");
        if (base != null) banner = new Banner(DyeColor.valueOf(base), Patterns.fromMaps(map.remove("patterns")));
        super.load(map);
    }
}
