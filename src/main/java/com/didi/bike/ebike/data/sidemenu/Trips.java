/*
 * One page of trip history: the records, a lastCreateTime cursor and the flag read by hasNext.
 */
package com.didi.bike.ebike.data.sidemenu;

import com.google.gson.annotations.SerializedName;

public class Trips {
    private static final int HAS_NEXT = 1;

    @SerializedName("hasNext")
    public int hasNext;

    @SerializedName("lastCreateTime")
    public long lastOrderTime;

    @SerializedName("ridingRecords")
    public TripHistory[] ridingRecords;

    /**
     * Only 1 means another page exists; 0 or any other value ends paging.
     */
    public boolean hasNext() {
        return hasNext == HAS_NEXT;
    }
}
