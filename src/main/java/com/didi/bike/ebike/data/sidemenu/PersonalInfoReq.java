/*
 * Request for the passenger's personal info with no body fields, typed to a PersonalInfo response.
 */
package com.didi.bike.ebike.data.sidemenu;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;

@ApiAnnotation(api = "bh.c.u.queryPassengerInfo",
        productId = "ebike",
        apiVersion = "1.0.0")
public class PersonalInfoReq implements Request<PersonalInfo> {
}
