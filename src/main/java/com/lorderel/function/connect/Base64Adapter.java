package com.lorderel.function.connect;

import android.util.Base64;

/**
 * Base64 for the cipher texts, over android.util.Base64; flags are the Base64.DEFAULT family.
 */
public class Base64Adapter {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }
}
