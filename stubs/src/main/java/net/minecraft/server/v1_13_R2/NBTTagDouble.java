// Stand-in for the game server's (v1_13_R2) NBTTagDouble.
package net.minecraft.server.v1_13_R2;

public class NBTTagDouble extends NBTBase {
    private final double data;

    public NBTTagDouble(double data) {
        this.data = data;
    }

    @Override
    public Object toJava() {
        return data;
    }
}
