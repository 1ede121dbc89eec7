/*
 * Receives the HTTP response body as a string on success or on failure.
 */
package com.didi.bike.services.baseservice.http;

public interface Callback {
    void onSuccess(String response);

    void onFail(String response);
}
