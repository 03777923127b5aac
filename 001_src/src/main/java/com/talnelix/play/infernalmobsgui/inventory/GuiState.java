package com.talnelix.play.infernalmobsgui.inventory;

import org.bukkit.inventory.Inventory;

/**
 * Holds an inventory with its page, which starts at 0 and is kept non-negative by setPage, and an
 * admin flag fixed at construction.
 */
public final class GuiState {

    private Inventory inventory;
    private int page = 0;
    private boolean admin = false;

    public GuiState(Inventory inventory, boolean admin) {
        this.inventory = inventory;
        this.admin = admin;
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

    public final boolean isAdmin() {
        return this.admin;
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
