/*
 * Immutable pair of a keyboard layout type number and a hint string, set once through the
 * constructor.
 */
package com.lorderel.CustomLib.view.Keyboard;

public class TypeValue {
    private int type;
    private String stHint;

    public TypeValue(int type, String stHint) {
        this.type = type;
        this.stHint = stHint;
    }

    public int getType() {
        return type;
    }

    public String getStHint() {
        return stHint;
    }
}
