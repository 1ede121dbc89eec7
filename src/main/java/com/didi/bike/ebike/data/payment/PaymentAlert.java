package com.didi.bike.ebike.data.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Dispatch fee notice at the end of a trip; shown only when both texts are set.
 */
public class PaymentAlert {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
