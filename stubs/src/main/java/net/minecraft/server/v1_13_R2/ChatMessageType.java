// Stand-in for the game server's (v1_13_R2) ChatMessageType.
package net.minecraft.server.v1_13_R2;

public enum ChatMessageType {
    CHAT
}
