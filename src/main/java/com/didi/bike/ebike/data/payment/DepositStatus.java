/*
 * Deposit payment state returned by the server, read from the JSON field state and compared
 * against the three STATUS_ constants.
 */
package com.didi.bike.ebike.data.payment;

import com.google.gson.annotations.SerializedName;

public class DepositStatus {

    public static final int STATUS_UNPAI = 0;
    public static final int STATUS_PAIED = 1;
    public static final int STATUS_PAING = 2;

    @SerializedName("state")
    public int state;

}
