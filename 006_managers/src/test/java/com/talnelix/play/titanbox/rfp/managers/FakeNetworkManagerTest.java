/*
 * Checks that a FakeNetworkManager keeps the direction it was built with and still reads after
 * stopReading. A plain NetworkManager given the same calls stops reading, which shows that the
 * call does take effect on the parent.
 */
package com.talnelix.play.titanbox.rfp.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;

import org.junit.jupiter.api.Test;

class FakeNetworkManagerTest {
    @Test
    void buildsLikeItsParentAndKeepsReadingWhenAskedToStop() {
        NetworkManager fake = new FakeNetworkManager(EnumProtocolDirection.CLIENTBOUND);
        NetworkManager plain = new NetworkManager(EnumProtocolDirection.CLIENTBOUND);
        fake.stopReading();
        plain.stopReading();
        assertEquals(EnumProtocolDirection.CLIENTBOUND, fake.getDirection());
        assertTrue(fake.isReading());
        assertFalse(plain.isReading());
    }
}
