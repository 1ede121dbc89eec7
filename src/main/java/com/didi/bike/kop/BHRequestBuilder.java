/*
 * Builds gateway requests for the "ebike" business; only the TTID it reports differs from the base
 * builder.
 */
package com.didi.bike.kop;

import com.didi.bike.base.http.BaseRequestBuilder;
import com.didi.bike.base.http.base.RequestBuilder;
import com.quavinex.anno.HMProvider;

@HMProvider(value = RequestBuilder.class, alias = "ebike")
public class BHRequestBuilder extends BaseRequestBuilder {

    @Override
    protected String getTTID() {
        return "ebike_android";
    }
}
