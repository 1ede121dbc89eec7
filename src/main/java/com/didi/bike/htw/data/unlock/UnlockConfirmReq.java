/*
 * Unlock confirmation request identifying the lock by city, lock id and supplier code; the answer
 * is parsed into UnlockConfirm.
 */
package com.didi.bike.htw.data.unlock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.v.unlockConfirm", apiVersion = "1.0.0", productId = "ofo")
public class UnlockConfirmReq implements Request<UnlockConfirm> {

    @SerializedName("cityId")
    public int cityId;
    @SerializedName("lockId")
    public String lockId;
    @SerializedName("bikeSupplier")
    public int bikeSupplier;
}
