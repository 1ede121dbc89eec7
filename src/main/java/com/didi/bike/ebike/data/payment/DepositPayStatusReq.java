package com.didi.bike.ebike.data.payment;

import com.didi.bike.kop.Request;
import com.didi.bike.kop.anno.ApiAnnotation;

/**
 * Sends no fields; the reply's state is read against DepositStatus constants.
 */
@ApiAnnotation(api = "bh.t.d.getPayStatus", apiVersion = "1.0.0", productId = "ebike")
public class DepositPayStatusReq implements Request<DepositStatus> {
}
