// Stand-in for the Bukkit API's Material: the constants the parts name, those of the stand-in world,
// and a few plain items. The id is the constant's position.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, BEDROCK, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, GLASS, TORCH,
    COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE, LAPIS_ORE, REDSTONE_ORE,
    SIGN_POST, WALL_SIGN, SIGN, BANNER, BARRIER, FURNACE, ANVIL, COBWEB, STAINED_GLASS_PANE,
    BLUE_STAINED_GLASS_PANE, GRAY_STAINED_GLASS, MAGENTA_GLAZED_TERRACOTTA,
    WOOD_AXE, IRON_SWORD, DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_HOE, BOW, SHIELD,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    DIAMOND, GOLD_INGOT, STICK, PAPER, ENCHANTED_BOOK, WRITTEN_BOOK, EXPERIENCE_BOTTLE, SKULL_ITEM;

    public int getId() {
        return ordinal();
    }

    /**
     * True for the blocks that let light through: air and torches.
     */
    public boolean isTransparent() {
        return this == AIR || this == TORCH;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
