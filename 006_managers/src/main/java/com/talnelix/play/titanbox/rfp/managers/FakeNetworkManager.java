package com.talnelix.play.titanbox.rfp.managers;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;

/**
 * NetworkManager subclass that builds like its parent but ignores stopReading calls.
 */
public class FakeNetworkManager extends NetworkManager {
    public FakeNetworkManager(EnumProtocolDirection enumProtocolDirection) {
        super(enumProtocolDirection);
    }
    public void stopReading() {
        // No-op: a fake connection has nothing to stop reading from
    }

}
