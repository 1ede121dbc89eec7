/*
 * Parameterless request for the certInfo API of the ebike product, typed to a CertInfo result.
 */
package com.didi.bike.ebike.data.login;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(productId = "ebike", api = "bh.u.p.certInfo", apiVersion = "1.0.0")
public class CertInfoReq implements Request<CertInfo> {
}
