// Stand-in for the game server's (v1_13_R2) NBTTagInt.
package net.minecraft.server.v1_13_R2;

public class NBTTagInt extends NBTBase {
    private final int data;

    public NBTTagInt(int data) {
        this.data = data;
    }

    @Override
    public Object toJava() {
        return data;
    }
}
