package com.didi.bike.htw.data.unlock;

import com.didi.bike.htw.data.bluetooth.BlueTooth;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of htw.o.unlockVehicle: the new order, the time left to open the lock and the lock's
 * Bluetooth credentials.
 */
public class Unlock {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("vehicleId")
    public String vehicleId;
    @SerializedName("waitTime")
    public int waitTime;
    @SerializedName("bluetooth")
    public BlueTooth blueTooth;
}
