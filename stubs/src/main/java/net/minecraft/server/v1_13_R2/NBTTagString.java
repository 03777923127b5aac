// Stand-in for the game server's (v1_13_R2) NBTTagString.
package net.minecraft.server.v1_13_R2;

public class NBTTagString extends NBTBase {
    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    @Override
    public Object toJava() {
        return data;
    }
}
