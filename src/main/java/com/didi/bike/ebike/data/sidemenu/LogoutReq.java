/*
 * Logout request with no body fields; the annotation alone identifies the call, typed to a Logout
 * response.
 */
package com.didi.bike.ebike.data.sidemenu;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(api = "bh.u.logout",
        productId = "ebike",
        apiVersion = "1.0.0")
public class LogoutReq implements Request<Logout> {
}
