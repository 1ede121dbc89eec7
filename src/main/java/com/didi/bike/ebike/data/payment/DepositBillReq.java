/*
 * Request with no parameters for the deposit bill, answered with the same Bill type used for order
 * bills.
 */
package com.didi.bike.ebike.data.payment;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(api = "bh.t.d.getDepositBill", apiVersion = "1.0.0", productId = "ebike")
public class DepositBillReq implements Request<Bill> {
}
