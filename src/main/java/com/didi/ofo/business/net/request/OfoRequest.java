package com.didi.ofo.business.net.request;

/**
 * A request that OfoRequestService sends: its public fields form the JSON body posted to the path.
 */
public interface OfoRequest {
    String getPath();
}
