// Stand-in for the Bukkit API's Enchantment: a small set, each fitting its kinds of item.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

/**
 * An enum with fewer entries than Bukkit's class. canEnchantItem matches the material name against
 * a pattern, so DIAMOND_PICKAXE fits DIG_SPEED but not DAMAGE_ALL.
 */
public enum Enchantment {
    PROTECTION_ENVIRONMENTAL(Enchantment.ARMOR), PROTECTION_FIRE(Enchantment.ARMOR), THORNS(Enchantment.ARMOR),
    DAMAGE_ALL(".*_(SWORD|AXE)"), FIRE_ASPECT(".*_SWORD"), KNOCKBACK(".*_SWORD"), LOOT_BONUS_MOBS(".*_SWORD"),
    DIG_SPEED(Enchantment.TOOL), SILK_TOUCH(Enchantment.TOOL), LOOT_BONUS_BLOCKS(Enchantment.TOOL),
    ARROW_DAMAGE("BOW"), ARROW_INFINITE("BOW"),
    DURABILITY(Enchantment.DAMAGEABLE), MENDING(Enchantment.DAMAGEABLE),
    PROTECTION_FALL(".*_BOOTS"), PROTECTION_EXPLOSIONS(Enchantment.ARMOR), PROTECTION_PROJECTILE(Enchantment.ARMOR),
    DEPTH_STRIDER(".*_BOOTS"), FROST_WALKER(".*_BOOTS"), BINDING_CURSE(Enchantment.ARMOR), VANISHING_CURSE(Enchantment.DAMAGEABLE);

    private static final String ARMOR = ".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)";
    private static final String TOOL = ".*_(PICKAXE|AXE|SPADE|HOE)";
    private static final String DAMAGEABLE = ".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS|SWORD|PICKAXE|AXE|SPADE|HOE)|BOW|SHIELD";

    /**
     * The material names this enchantment fits.
     */
    private final String fits;

    Enchantment(String fits) {
        this.fits = fits;
    }

    public String getName() {
        return name();
    }

    public boolean canEnchantItem(ItemStack item) {
        return item.getType().name().matches(fits);
    }

    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) {
                return enchantment;
            }
        }
        return null;
    }
}
