/*
 * Lists the attributes the library can write, each split into a namespace and a key whose dotted
 * join is the name stored in modifier tags.
 */
package com.talnelix.play.attributelib;

public enum attributes
{
    attackDamage("generic", "attackDamage"),
    attackSpeed("generic", "attackSpeed"),
    maxHealth("generic", "maxHealth"),
    movementSpeed("generic", "movementSpeed"),

    armor("generic", "armor"),

    luck("generic", "luck");



    private final String attribute;
    private final String type;
    attributes(String type, String attribute) {
        this.attribute = attribute;
        this.type = type;
    }

    String getAttribute() {
        return this.attribute;
    }
    String getType() {
        return this.type;
    }
    /**
     * Joins type and attribute with a dot, e.g. movementSpeed gives generic.movementSpeed.
     */
    String getName() {
        return this.type + "." + this.attribute;
    }
}
