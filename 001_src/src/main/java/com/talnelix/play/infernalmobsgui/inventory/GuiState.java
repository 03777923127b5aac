package com.talnelix.play.infernalmobsgui.inventory;

import org.bukkit.inventory.Inventory;

/**
 * Holds an inventory with its page, which starts at 0 and is kept non-negative by setPage, and a
 * closeable flag fixed at construction.
 */
public final class GuiState {

    private Inventory inventory;
    private int page = 0;
    private boolean closeable = false;

    public GuiState(Inventory inventory, boolean closeable) {
        this.inventory = inventory;
        this.closeable = closeable;
    }

    /**
     * @return the inventory
     */
    public final Inventory getInventory() {
        return this.inventory;
    }

    /**
     * @return the page
     */
    public final int getPage() {
        return this.page;
    }

    public final boolean getCloseable() {
        return this.closeable;
    }
    /**
     * @param page the page to set; negative values are clamped to 0
     */
    public final void setPage(int page) {
        if (page < 0) {
            this.page = 0; return;
        }
        this.page = page;
    }
}
