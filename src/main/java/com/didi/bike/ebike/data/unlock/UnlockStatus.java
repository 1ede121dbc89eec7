/*
 * Unlock progress status decoded from JSON, together with the time left to wait.
 */
package com.didi.bike.ebike.data.unlock;

import com.google.gson.annotations.SerializedName;

public class UnlockStatus {
    public static final int UNLOCKING = 0;
    public static final int UNLOCK_SUCCESS = 1;
    public static final int UNLOCK_FAIL = 2;

    @SerializedName("oprStatus")
    public int oprStatus;

    @SerializedName("leftWaitingTime")
    public int leftWaitingTime;

    /**
     * UNLOCKING (0) and any unknown value make both isSuccess and isFail return false.
     */
    public boolean isSuccess() {
        return oprStatus == UNLOCK_SUCCESS;
    }

    public boolean isFail() {
        return oprStatus == UNLOCK_FAIL;
    }
}
