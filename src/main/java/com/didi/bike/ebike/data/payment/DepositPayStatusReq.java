/*
 * Request with no parameters for the deposit payment state, answered with a DepositStatus read
 * from JSON.
 */
package com.didi.bike.ebike.data.payment;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(api = "bh.t.d.getPayStatus", apiVersion = "1.0.0", productId = "ebike")
public class DepositPayStatusReq implements Request<DepositStatus> {
}
