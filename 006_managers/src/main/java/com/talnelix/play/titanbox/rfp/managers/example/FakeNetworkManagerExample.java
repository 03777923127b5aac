package com.talnelix.play.titanbox.rfp.managers.example;

import com.talnelix.play.titanbox.rfp.managers.FakeNetworkManager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;

/**
 * Builds a FakeNetworkManager and a plain NetworkManager for one direction, asks both to stop
 * reading, and prints whether each still reads.
 */
public class FakeNetworkManagerExample {
    public static void main(String[] args) {
        NetworkManager fake = new FakeNetworkManager(EnumProtocolDirection.SERVERBOUND);
        NetworkManager plain = new NetworkManager(EnumProtocolDirection.SERVERBOUND);
        fake.stopReading();
        plain.stopReading();
        System.out.println("FakeNetworkManager (" + fake.getDirection() + ") after stopReading: reading " + fake.isReading());
        System.out.println("NetworkManager (" + plain.getDirection() + ") after stopReading: reading " + plain.isReading());
    }
}
