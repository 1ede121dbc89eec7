/*
 * Unlock request carrying city, lock id, start name, supplier and sub-channel codes, answered as
 * Unlock.
 */
package com.didi.bike.htw.data.unlock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.o.unlockVehicle", apiVersion = "1.0.0", productId = "ofo")
public class UnlockReq implements Request<Unlock> {

    @SerializedName("cityId")
    public int cityId;
    @SerializedName("lockId")
    public String lockId;
    @SerializedName("startName")
    public String startName;
    @SerializedName("bikeSupplier")
    public int bikeSupplier;
    /**
     * Serialized under the lowercase key "subchannel", while the field is named subChannel.
     */
    @SerializedName("subchannel")
    public int subChannel;
}
