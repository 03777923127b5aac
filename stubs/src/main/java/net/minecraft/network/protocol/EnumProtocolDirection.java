// Stand-in for the game server's (1.17 era) EnumProtocolDirection: which way a connection's packets go.
package net.minecraft.network.protocol;

public enum EnumProtocolDirection {
    SERVERBOUND, CLIENTBOUND
}
