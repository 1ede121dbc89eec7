/*
 * Order payment state returned by the server, read from the JSON field state; besides the three
 * deposit values it also has STATUS_PAY_CLOSED.
 */
package com.didi.bike.ebike.data.payment;

import com.google.gson.annotations.SerializedName;

public class OrderPayStatus {

    public static final int STATUS_UNPAI = 0;
    public static final int STATUS_PAIED = 1;
    public static final int STATUS_PAING = 2;
    public static final int STATUS_PAY_CLOSED = 3;

    @SerializedName("state")
    public int state;

}
