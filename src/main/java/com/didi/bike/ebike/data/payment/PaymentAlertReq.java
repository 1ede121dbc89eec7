/*
 * Request for the end-of-service popup content, sent with both the order id and the city id and
 * answered with a PaymentAlert.
 */
package com.didi.bike.ebike.data.payment;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.c.endServicePopup", apiVersion = "1.0.0", productId = "ebike")
public class PaymentAlertReq implements Request<PaymentAlert> {

    @SerializedName("orderId")
    public long orderId;
    @SerializedName("cityId")
    public long cityId;

}
