package com.talnelix.play.banyard.state;

import org.bukkit.entity.Player;

/**
 * <code>PlayerState</code> holds the editing flags of an individual <code>Player</code>.
 */
public final class PlayerState
{
    private Player player;

    /**
     * Cleared by SignListener after one sign has been wiped.
     */
    private boolean clearingSign = false;
    /**
     * Cleared by SignListener once both corner locations are set.
     */
    private boolean settingLocation = false;

    /**
     * <code>PlayerState(Player player)</code>
     *
     * @param player - The Player this state belongs to.
     */
    public PlayerState(Player player)
    {

    }
    public final boolean getClearingSign() { return clearingSign; }
    public final boolean getSettingLocation() { return settingLocation; }
    public final void setClearingSign(boolean value)
    {
        clearingSign = value;
    }
    public final void setSettingLocation(boolean value)
    {
        settingLocation = value;
    }
}
