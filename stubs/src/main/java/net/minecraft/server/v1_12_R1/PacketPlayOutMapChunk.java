// Stand-in for the game server's (v1_12_R1) PacketPlayOutMapChunk: a chunk's blocks as the client gets
// them, shown as the chunk's coordinates and a count of each block type other than air.
package net.minecraft.server.v1_12_R1;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

public class PacketPlayOutMapChunk implements Packet {
    private final String shown;

    public PacketPlayOutMapChunk(Chunk chunk, int sections) {
        Map<Material, Integer> counts = new EnumMap<>(Material.class);
        for (int y = 0; y < 256; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    counts.merge(chunk.getType(x, y, z), 1, Integer::sum);
                }
            }
        }
        counts.remove(Material.AIR);
        StringBuilder text = new StringBuilder("chunk " + chunk.locX + "," + chunk.locZ + ":");
        counts.forEach((type, count) -> text.append(" ").append(type).append(" ").append(count));
        this.shown = text.toString();
    }

    @Override
    public String toString() {
        return shown;
    }
}
