/*
 * Seven icon positions; BaseFragment passes each ordinal to setIcon, so order matters.
 */
package com.lorderel.CustomLib.framework;

public class TitleBarPos {
    public enum POS{
        POS_LEFT_1,
        POS_LEFT_2,
        POS_RIGHT_1,
        POS_RIGHT_2,
        POS_LEFT_BACK,
        POS_BOTTOM_LEFT,
        POS_BOTTOM_RIGHT
    }
}
