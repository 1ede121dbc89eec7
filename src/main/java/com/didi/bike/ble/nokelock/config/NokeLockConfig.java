package com.didi.bike.ble.nokelock.config;

import java.util.UUID;

/**
 * GATT service and characteristics of the Noke lock, and the key used when the order carries
 * none.
 */
public class NokeLockConfig {

    public static final UUID bltServerUUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    public static final UUID writeDataUUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");

    public static final UUID readDataUUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");

    /**
     * The standard client characteristic configuration descriptor, written to turn notifications
     * on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The lock's factory key is not part of this project; orders carry the lock's own key
     * ("encrypt_key").
     */
    public static final byte[] DEFAULT_MTX_KEY = new byte[16];
}
