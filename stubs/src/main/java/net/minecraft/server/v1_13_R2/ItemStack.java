// Stand-in for the game server's (v1_13_R2) ItemStack: material, count, damage and the item's tag.
package net.minecraft.server.v1_13_R2;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private final int count;
    private final short damage;
    private final NBTTagCompound tag;

    public ItemStack(Material type, int count, short damage, NBTTagCompound tag) {
        this.type = type;
        this.count = count;
        this.damage = damage;
        this.tag = tag;
    }

    public Material getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public short getDamage() {
        return damage;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }
}
