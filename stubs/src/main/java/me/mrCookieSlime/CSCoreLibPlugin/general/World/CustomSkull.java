// Stand-in for CSCoreLib's CustomSkull: a player head carrying a texture value, kept as given.
package me.mrCookieSlime.CSCoreLibPlugin.general.World;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public final class CustomSkull {
    private CustomSkull() {
    }

    public static ItemStack getItem(String texture) {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setTexture(texture);
        skull.setItemMeta(meta);
        return skull;
    }
}
