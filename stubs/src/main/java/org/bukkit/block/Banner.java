// Stand-in for the Bukkit API's Banner block state, as a shield carries it: base colour and patterns.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public class Banner extends BlockState {
    private final DyeColor baseColor;
    private final List<Pattern> patterns;

    public Banner(DyeColor baseColor, List<Pattern> patterns) {
        super(null);
        this.baseColor = baseColor;
        this.patterns = new ArrayList<>(patterns);
    }

    public DyeColor getBaseColor() {
        return baseColor;
    }

    public List<Pattern> getPatterns() {
        return new ArrayList<>(patterns);
    }
}
