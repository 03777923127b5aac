/*
 * Names three kinds of input value, integer, double and string, each with a lowercase label
 * returned by getType.
 */
package com.talnelix.play.slimefuncustomizer.enums;

public enum enumInputType {

    inputInteger("interger"),
    inputDouble("double"),
    inputString("string")
    ;

    private final String type;

    enumInputType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
