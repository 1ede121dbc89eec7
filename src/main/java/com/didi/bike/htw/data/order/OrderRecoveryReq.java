/*
 * Parameterless request for the user's ongoing order. Its reply is parsed as RecoveryOrder and
 * converted into an Order by BikeOrderManager.
 */
package com.didi.bike.htw.data.order;

import com.didi.bike.ebike.data.order.RecoveryOrder;
import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(api = "htw.o.getOrderRecover",
        apiVersion = "1.0.0",
        productId = "ofo")

public class OrderRecoveryReq implements Request<RecoveryOrder> {

}
