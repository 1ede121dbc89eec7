/*
 * Reply to the ready-to-lock query, saying where the vehicle is being returned and how the
 * dispatch fee applies. The helper methods compare the raw ints with the constants.
 */
package com.didi.bike.ebike.data.lock;

import com.google.gson.annotations.SerializedName;

public class LockConfirm {
    public static final int IN_SPOT = 1;

    /**
     * DISPATCH_FEE_FREE and NEWER_PROTECT_FREE apply to dispatchFeeType, while IN_SPOT and the
     * area constants apply to returnPlaceType, so equal values such as 2 mean different things.
     */
    public static final int DISPATCH_FEE_FREE = 2;
    public static final int NEWER_PROTECT_FREE = 1;


    public static final int IN_OPER_AREA = 2;
    public static final int OUT_OPER_AREA = 3;

    @SerializedName("returnPlaceType")
    public int returnPlaceType;

    @SerializedName("dispatchFeeType")
    public int dispatchFeeType;
    @SerializedName("dispatchFeeFreeReason")
    public String dispatchFeeFreeReason;

    @SerializedName("dispatchFee")
    public long dispatchFee;
    @SerializedName("dispatchFeeDesc")
    public String dispatchFeeDesc;

    /**
     * For example, returnPlaceType 2 (IN_OPER_AREA) gives false.
     */
    public boolean isInSpot() {
        return returnPlaceType == IN_SPOT;
    }

    /**
     * The two fee checks are exclusive: 2 gives free dispatch, 1 gives newer protection, and any
     * other value, including a missing 0, makes both false.
     */
    public boolean isDispatchFeeFree() {
        return dispatchFeeType == DISPATCH_FEE_FREE;
    }

    public boolean isNewerProtectFree() {
        return dispatchFeeType == NEWER_PROTECT_FREE;
    }
}
