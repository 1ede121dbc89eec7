/*
 * Empty request whose ApiAnnotation names the deposit-bill API; the reply deserializes into
 * DepositBill.
 */
package com.didi.bike.ebike.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(
        api = "bh.t.d.getDepositBill",
        apiVersion = "1.0.0",
        productId = "ebike"
)
public class DepositBillReq implements Request<DepositBill> {

}
