package com.didi.bike.ble.debug;

/**
 * Receives every BleLog message. BleLog only sends the DEBUG, INFO and ERROR levels.
 */
public interface LogCallback {

    /**
     *
     * @param level Log.V=2;Log.D=3;Log.I=4;Log.W=5;Log.E=6;Log.A=7
     * @param msg
     */
    void onLogReceived(int level, String msg);

}
