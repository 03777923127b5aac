// Stand-in for the game server's (1.17 era) NetworkManager: a connection for one direction, which reads
// until stopReading() is called.
package net.minecraft.network;

import net.minecraft.network.protocol.EnumProtocolDirection;

public class NetworkManager {
    private final EnumProtocolDirection direction;
    private boolean reading = true;

    public NetworkManager(EnumProtocolDirection direction) {
        this.direction = direction;
    }

    public EnumProtocolDirection getDirection() {
        return direction;
    }

    public void stopReading() {
        reading = false;
    }

    public boolean isReading() {
        return reading;
    }
}
