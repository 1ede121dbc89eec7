/*
 * Lock-operation status reply, with one check method for each known oprStatus value.
 */
package com.didi.bike.ebike.data.lock;

import com.google.gson.annotations.SerializedName;

public class LockStatus {
    /**
     * A reply without oprStatus decodes to 0 and so reads as LOCKING.
     */
    public static final int LOCKING = 0;
    public static final int LOCK_SUCCESS = 1;
    public static final int LOCK_FAIL = 2;
    public static final int LOCK_TIMEOUT = 3;

    @SerializedName("oprStatus")
    public int oprStatus;

    /**
     * An unknown code such as 5 makes all four checks false.
     */
    public boolean isLockIng() {
        return oprStatus == LOCKING;
    }

    public boolean isSuccess() {
        return oprStatus == LOCK_SUCCESS;
    }

    public boolean isFail() {
        return oprStatus == LOCK_FAIL;
    }

    public boolean isTimeOut() {
        return oprStatus == LOCK_TIMEOUT;
    }
}
