// Stand-in for CraftBukkit's (v1_13_R2) CraftItemStack: items to the server's ItemStack and back, the
// meta carried as the item's tag.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.Map;

import net.minecraft.server.v1_13_R2.NBTBase;
import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Meta travels as a tag built from its serialize() map; unlike CraftBukkit, a null item is not
 * turned into an empty stack.
 */
public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_13_R2.ItemStack asNMSCopy(ItemStack item) {
        NBTTagCompound tag = item.hasItemMeta() ? (NBTTagCompound) NBTBase.fromJava(item.getItemMeta().serialize()) : null;
        return new net.minecraft.server.v1_13_R2.ItemStack(item.getType(), item.getAmount(), item.getDurability(), tag);
    }

    @SuppressWarnings("unchecked")
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_13_R2.ItemStack original) {
        ItemStack item = new ItemStack(original.getType(), original.getCount(), original.getDamage());
        if (original.hasTag()) item.setItemMeta(ItemMeta.deserialize(item.getType(), (Map<String, Object>) original.getTag().toJava()));
        return item;
    }
}
