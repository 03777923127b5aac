// Stand-in for the game server's (v1_13_R2) NBTBase: a tag, convertible to and from plain Java values.
package net.minecraft.server.v1_13_R2;

import java.util.List;
import java.util.Map;

public abstract class NBTBase {
    /**
     * The tag as plain maps, lists, strings and numbers.
     */
    public abstract Object toJava();

    @SuppressWarnings("unchecked")
    public static NBTBase fromJava(Object value) {
        if (value instanceof Map) {
            NBTTagCompound compound = new NBTTagCompound();
            ((Map<String, Object>) value).forEach((key, v) -> compound.set(key, fromJava(v)));
            return compound;
        }
        if (value instanceof List) {
            NBTTagList list = new NBTTagList();
            for (Object v : (List<Object>) value) {
                list.add(fromJava(v));
            }
            return list;
        }
        if (value instanceof Double || value instanceof Float) return new NBTTagDouble(((Number) value).doubleValue());
        if (value instanceof Number) return new NBTTagInt(((Number) value).intValue());
        return new NBTTagString(String.valueOf(value));
    }
}
