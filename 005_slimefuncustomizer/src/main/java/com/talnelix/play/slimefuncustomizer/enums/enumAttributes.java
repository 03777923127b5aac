/*
 * Lists six attributes, each split into a type and an attribute part that getName joins with a
 * dot, for example maxHealth gives generic.maxHealth.
 */
package com.talnelix.play.slimefuncustomizer.enums;

public enum enumAttributes {
    attackDamage("generic", "attackDamage"),
    attackSpeed("generic", "attackSpeed"),
    maxHealth("generic", "maxHealth"),
    movementSpeed("generic", "movementSpeed"),
    armor("generic", "armor"),
    luck("generic", "luck");


    private final String attribute;
    private final String type;

    enumAttributes(String type, String attribute) {
        this.attribute = attribute;
        this.type = type;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getType() {
        return type;
    }


    public String getName() {

        // Every constant has the type generic, so each name starts with "generic.".
        return type + "." + attribute;
    }

}
