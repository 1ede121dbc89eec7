/*
 * Login request for the loginByTicket API, sending phone under the JSON name mobile along with
 * ticket and source, where source starts at 1.
 */
package com.didi.bike.ebike.data.login;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.u.p.loginByTicket", apiVersion = "1.0.0", productId = "ebike")
public class LoginReq implements Request<Login> {

    @SerializedName("mobile")
    public String phone;

    @SerializedName("ticket")
    public String ticket;

    @SerializedName("source")
    public int source = 1;
}
