// Stand-in for Slimefun's api.Slimefun: what has been registered.
package me.mrCookieSlime.Slimefun.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.mrCookieSlime.Slimefun.Objects.Research;
import me.mrCookieSlime.Slimefun.Objects.SlimefunItem.SlimefunItem;

import org.bukkit.inventory.ItemStack;

public final class Slimefun {
    public static final List<SlimefunItem> ITEMS = new ArrayList<>();
    public static final List<Research> RESEARCHES = new ArrayList<>();

    private Slimefun() {
    }

    public static void registerResearch(Research research, ItemStack... items) {
        RESEARCHES.add(research);
        System.out.println("[Slimefun] Registered research " + research.getID() + " " + research.getName() + " costing " + research.getCost()
                + " levels for " + Arrays.toString(items));
    }
}
