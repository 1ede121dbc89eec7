/*
 * Base64-encodes either a string's bytes in the platform default charset or a byte array to text,
 * using NO_WRAP so the output has no line breaks.
 */
package com.didi.bike.ble.nokelock.utils;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class EncodeUtils {

    public static byte[] base64Encode(String input) {
        return Base64.encode(input.getBytes(), Base64.NO_WRAP);
    }

    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
