/*
 * Holds one pending value prompt for a player: the GUI it came from, the slot to fill, the old
 * value, and whether a double, integer or string is wanted. Each constructor sets only its own
 * holder and the matching enumInputType. showInventory sends a clickable v1_13_R2 chat packet that
 * suggests "/sfc input <old value>" and closes the inventory. checkInput validates typed text
 * against the type, and getParent, getOwner and getSlot say where the result belongs.
 */
package com.talnelix.play.slimefuncustomizer.interfaces;

import com.talnelix.play.slimefuncustomizer.enums.enumInputType;

import java.util.UUID;

import net.minecraft.server.v1_13_R2.ChatMessageType;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InterfaceNumberInput extends InterfaceSFC {
    private Inventory parent= null;
    /**
     * Only the holder matching type carries a value. The others keep these defaults.
     */
    private double doubleHolder = -1;
    private int intHolder = -1;
    private String stringHolder = "";
    private UUID owner;
    private int slot = 0;
    private enumInputType type;
    public InterfaceNumberInput(Inventory parent, double oldnumber, UUID Owner, int slot) {
        // The key passed to the superclass is the owner's UUID string, the same key the ItemMaker
        // stores this prompt under.
        super(Owner.toString());
        this.parent = parent;
        this.doubleHolder = oldnumber;
        this.owner = Owner;
        this.slot = slot;
        this.type = enumInputType.inputDouble;
    }
    public InterfaceNumberInput(Inventory parent, int oldnumber, UUID Owner, int slot) {
        super(Owner.toString());
        this.parent = parent;
        this.intHolder = oldnumber;
        this.owner = Owner;
        this.slot = slot;
        this.type = enumInputType.inputInteger;
    }
    public InterfaceNumberInput(Inventory parent, String oldnumber, UUID Owner, int slot) {
        super(Owner.toString());
        this.parent = parent;
        this.stringHolder = ChatColor.stripColor(oldnumber);
        this.owner = Owner;
        this.slot = slot;
        this.type = enumInputType.inputString;
    }
    /**
     * Always returns false. It takes three parameters, unlike the four-parameter InvEvent the
     * other interfaces override.
     */
    public boolean InvEvent(Inventory checkInv, Player player, int RawSlot) {
        return false;
    }

    public String getMyType()
    {
        return type.getType();
    }


    @Override
    public void InvClose(Inventory checkInv, Player player) {

    }

    @Override
    public void showInventory(Player sender)
    {
        // Sends a clickable chat line that pre-fills the input command; the text is escaped for
        // the JSON strings it goes into
        String inputText = getInputText().replace("\\", "\\\\").replace("\"", "\\\"");
        // Builds a root ">>" part with one clickable extra. Its suggest_command action puts the
        // text into the player's chat box without sending it.
        IChatBaseComponent comp = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + ChatColor.LIGHT_PURPLE +
                ">>" + "\",\"extra\":[{\"text\":\"" + ChatColor.LIGHT_PURPLE +
                "Click to Here to Enter Input>> " + ChatColor.WHITE + inputText + "\",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"" + "/sfc input " + inputText + "\"}}]}");
        PacketPlayOutChat packet = new PacketPlayOutChat(comp, ChatMessageType.CHAT);
        ((CraftPlayer) sender).getHandle().playerConnection.sendPacket(packet);
        // Closing the inventory frees the player to use chat.
        sender.closeInventory();
    }

    @Override
    public String getTitle() {
        return "Slimefun Make Inputer";
    }

    /**
     * A double renders through Java's default conversion, so 5 shows as "5.0". An int of 30 shows
     * as "30".
     */
    public String getInputText() {
        switch (type) {
            case inputDouble:
                return doubleHolder + "";
            case inputString:
                return stringHolder;
            case inputInteger:
                return intHolder + "";
        }
        return "";
    }

    /**
     * Tests by parsing: "12" passes for inputInteger, while "1.5" fails there but passes for
     * inputDouble. Any string passes for inputString.
     */
    public boolean checkInput(String input) {
        switch (type) {
            case inputDouble:
                try {
                    Double.parseDouble(input);
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            case inputString:
                return true;
            case inputInteger:
                try {
                    Integer.parseInt(input);
                    return true;
                } catch (Exception ex) {
                    return false;
                }
        }
        return false;
    }

    /**
     * Meaningful only for the double variant. The integer and string holders have no getters here.
     */
    public double getDoubleHolder() {
        return doubleHolder;
    }

    public Inventory getParent() {
        return parent;
    }

    public UUID getOwner() {
        return owner;
    }

    public int getSlot() {
        return slot;
    }
}
