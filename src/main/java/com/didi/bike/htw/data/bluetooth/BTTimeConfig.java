package com.didi.bike.htw.data.bluetooth;

import com.google.gson.annotations.SerializedName;

/**
 * Bluetooth timing in ms for one class of phones, from the "htw_bluetooth_config" toggle.
 */
public class BTTimeConfig {
    @SerializedName("connectTimeout")
    public long connectTimeout;
    @SerializedName("operateTimeout")
    public long operateTimeout;
    @SerializedName("connectDelayTime")
    public long connectDelayTime;
    @SerializedName("operateDelayTime")
    public long operateDelayTime;
}
