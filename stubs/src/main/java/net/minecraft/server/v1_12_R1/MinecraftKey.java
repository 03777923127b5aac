// Stand-in for the game server's (v1_12_R1) MinecraftKey: a block's name, in lower case.
package net.minecraft.server.v1_12_R1;

public class MinecraftKey {
    private final String key;

    public MinecraftKey(String key) {
        this.key = key.toLowerCase();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MinecraftKey && ((MinecraftKey) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
