/*
 * Callback that reports a discovered service and characteristic, or a disconnect with its code.
 */
package com.didi.bike.ble.nokelock.inter;

public interface OnConnectionListener {

    public void onServicesDiscovered(String service, String characteristic);

    public void onDisconnect(int disconnect);


}
