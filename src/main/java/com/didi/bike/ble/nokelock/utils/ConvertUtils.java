package com.didi.bike.ble.nokelock.utils;

import java.util.Arrays;

/**
 * Hex text (upper case, two characters a byte) to bytes and back.
 */
public class ConvertUtils {

    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] hexString2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Decrypts the first 16-byte frame of a lock notification; "" when it cannot.
     */
    public static String getDecryptHexString(byte[] value, byte[] key) {
        if (value == null || value.length < 16) {
            return "";
        }
        return bytes2HexString(EncryptUtils.Decrypt(Arrays.copyOf(value, 16), key));
    }
}
