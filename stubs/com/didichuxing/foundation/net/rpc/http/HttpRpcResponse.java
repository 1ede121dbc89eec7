// Stand-in for the host's network library (host library not here).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.rpc.RpcResponse;

public class HttpRpcResponse implements RpcResponse {
    private final int status;
    private final HttpBody entity;

    HttpRpcResponse(int status, HttpBody entity) {
        this.status = status;
        this.entity = entity;
    }

    public int getStatus() {
        return status;
    }

    public HttpBody getEntity() {
        return entity;
    }
}
