// Stand-in for the game server's (v1_13_R2) NBTTagCompound: named tags.
package net.minecraft.server.v1_13_R2;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public NBTTagCompound() {
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public String getString(String key) {
        return map.get(key) instanceof NBTTagString ? (String) map.get(key).toJava() : "";
    }

    /**
     * The stored list itself when the key holds a list; else a new empty one.
     */
    public NBTTagList getList(String key, int type) {
        return map.get(key) instanceof NBTTagList ? (NBTTagList) map.get(key) : new NBTTagList();
    }

    @Override
    public Object toJava() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(key, value.toJava()));
        return values;
    }
}
