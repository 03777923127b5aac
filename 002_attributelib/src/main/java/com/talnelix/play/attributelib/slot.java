/*
 * Maps each equipment slot to the lower-case string written into a modifier's Slot tag and
 * compared against it.
 */
package com.talnelix.play.attributelib;

public enum slot {
    mainhand("mainhand"),
    offhand("offhand"),
    feet("feet"),
    legs("legs"),
    chest("chest"),
    head("head");




    private final String _slot;
    slot(String slot) {
        this._slot = slot;
    }

    String getSlot() {
        return this._slot;
    }
}
