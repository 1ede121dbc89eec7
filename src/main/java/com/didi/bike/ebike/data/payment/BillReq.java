/*
 * Request for one order's bill, sent to the getOrderBillDD API with the order id serialized as
 * orderId and answered with a Bill.
 */
package com.didi.bike.ebike.data.payment;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.t.t.getOrderBillDD", apiVersion = "1.0.0", productId = "ebike")
public class BillReq implements Request<Bill> {

    @SerializedName("orderId")
    public long orderId;

}
