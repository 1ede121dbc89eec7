/*
 * Reply to the fault summary request, holding a summary text and an integer showTip value from the
 * JSON.
 */
package com.didi.bike.htw.data.fault;

import com.didi.bike.htw.data.cityconfig.CityConfig;
import com.didi.bike.base.http.base.Request;
import com.google.gson.annotations.SerializedName;

public class FaultSummaryResponse implements Request<CityConfig> {
    @SerializedName("summary")
    public String summary;
    @SerializedName("showTip")
    public int showTip;
}
