// Stand-in for the host's network library (host library not here).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.List;

public class HttpRpcRequest implements RpcRequest {
    final String url;
    final String method;
    final List<HttpHeader> headers;
    final HttpBody body;

    private HttpRpcRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private final List<HttpHeader> headers = new ArrayList<HttpHeader>();
        private HttpBody body;

        /** @param headers may be null: no headers */
        public Builder addHeaders(Iterable<HttpHeader> headers) {
            if (headers != null) {
                for (HttpHeader header : headers) {
                    this.headers.add(header);
                }
            }
            return this;
        }

        public Builder get(String url) {
            this.url = url;
            this.method = "GET";
            this.body = null;
            return this;
        }

        public Builder post(String url, HttpBody body) {
            this.url = url;
            this.method = "POST";
            this.body = body;
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(this);
        }
    }
}
