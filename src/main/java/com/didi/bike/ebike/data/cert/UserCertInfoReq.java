/*
 * Empty request that names the bh.u.p.queryUserCertInfo API and expects a UserCertInfo reply.
 */
package com.didi.bike.ebike.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(
        api = "bh.u.p.queryUserCertInfo",
        apiVersion = "1.0.0",
        productId = "ebike"
)
public class UserCertInfoReq implements Request<UserCertInfo> {
}
