/*
 * Reply to the lock-vehicle call: Bluetooth serial, lock key and vehicle type, plus server codes
 * callers compare against.
 */
package com.didi.bike.ebike.data.lock;

import com.google.gson.annotations.SerializedName;

public class Lock {
    public static final int ERROR_LOCK_VEHICLE_STATUS_DIFF = 880046;
    public static final int VEHICLE_LOCKING = 880044;
    public static final int ORDER_HAVE_END_WHEN_RETURN = 880015;

    /**
     * Holds the JSON bluetoothSN value under the name deviceId.
     */
    @SerializedName("bluetoothSN")
    public String deviceId;
    @SerializedName("lockKey")
    public String key;
    @SerializedName("vehicleType")
    public int type;
}
