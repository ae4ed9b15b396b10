/*
 * Integer codes 0 to 3 for drawer lock states; fields are static but not final.
 */
package com.lorderel.CustomLib.framework;

public class DrawerLock {
    public static int STATUS_UNLOCKED = 0;
    public static int STATUS_LOCK_OPEN = 1;
    public static int STATUS_LOCK_CLOSED = 2;
    public static int STATUS_UNDEFINED = 3;
}
