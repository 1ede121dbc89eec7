package com.didi.bike.ble.nokelock.mode;

/**
 * Command types of the Noke lock, sent big-endian as the first two bytes of a frame. The lock
 * answers with the type plus one (e.g. 0x0501 open -> 0x0502, 0x050E status -> 0x050F).
 */
public enum TYPE {
    GET_BATTERY(0x0201),
    OPEN_LOCK(0x0501),
    RESET_LOCK(0x050C),
    LOCK_STATUS(0x050E),
    GET_TOKEN(0x0601),
    RESET_AQ(0x0701),
    STOP_READ(0x0801);

    private final int value;

    TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
