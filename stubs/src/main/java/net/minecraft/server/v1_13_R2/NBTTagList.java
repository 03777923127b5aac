// Stand-in for the game server's (v1_13_R2) NBTTagList: a list of tags.
package net.minecraft.server.v1_13_R2;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public NBTTagList() {
    }

    /**
     * Takes tags of any type; the game's list rejects mixed tag types.
     */
    public boolean add(NBTBase value) {
        return list.add(value);
    }

    public int size() {
        return list.size();
    }

    public NBTBase get(int index) {
        return list.get(index);
    }

    public NBTBase remove(int index) {
        return list.remove(index);
    }

    @Override
    public Object toJava() {
        List<Object> values = new ArrayList<>();
        for (NBTBase value : list) {
            values.add(value.toJava());
        }
        return values;
    }
}
