// Stand-in for the game server's (v1_13_R2) PacketPlayOutChat: shown as its text and the command it
// suggests.
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutChat implements Packet {
    private final IChatBaseComponent component;

    public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type) {
        this.component = component;
    }

    @Override
    public String toString() {
        return component.getText() + (component.getSuggests() == null ? "" : " [click suggests: " + component.getSuggests() + "]");
    }
}
