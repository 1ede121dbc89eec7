/*
 * Parameterless request for the orderRecover API, typed to a RecoveryOrder result.
 */
package com.didi.bike.ebike.data.order;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(api = "bh.o.p.orderRecover", apiVersion = "1.0.0", productId = "ebike")
public class OrderRecoveryReq implements Request<RecoveryOrder> {

}
