/*
 * Hook that receives a method name with either request params or the response result.
 */
package com.didi.bike.services.baseservice.http;

public interface HttpRecorder {
    void onRequest(String method, String params);

    void onResponse(String method, String result);
}
