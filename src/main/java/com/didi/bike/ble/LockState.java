package com.didi.bike.ble;

/**
 * State of the link to a lock.
 */
public enum LockState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
