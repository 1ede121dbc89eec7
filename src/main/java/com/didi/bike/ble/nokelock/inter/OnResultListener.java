/*
 * Callbacks for a command result, a write timeout for each write type, and errors.
 */
package com.didi.bike.ble.nokelock.inter;

public interface OnResultListener {

    public void DeviceResult(int result, boolean isSucess, int errorCode);

    public void onWriteTimeout(int writeType);
    
    public void errorResult(int errorCode);

}
