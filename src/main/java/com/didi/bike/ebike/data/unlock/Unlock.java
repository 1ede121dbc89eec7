/*
 * Unlock response holding the order created, the vehicle type, the bluetoothSN and bluetoothKey
 * strings, and a waitTime value, each mapped by Gson under the key shown.
 */
package com.didi.bike.ebike.data.unlock;

import com.google.gson.annotations.SerializedName;

public class Unlock {
    @SerializedName("orderId")
    public long orderId;

    @SerializedName("vehicleType")
    public int type;

    @SerializedName("bluetoothSN")
    public String id;

    @SerializedName("bluetoothKey")
    public String key;

    @SerializedName("waitTime")
    public int timeout;

}
