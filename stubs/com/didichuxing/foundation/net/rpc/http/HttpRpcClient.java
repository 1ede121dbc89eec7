// Stand-in for the host's network library (host library not here): the HTTP(S) client that RpcServiceFactory hands out.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcClient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpRpcClient extends RpcClient<HttpRpcRequest, HttpRpcResponse> {
    long connectTimeout = 10000L;
    long readTimeout = 10000L;
    SSLSocketFactory sslSocketFactory;
    HostnameVerifier hostnameVerifier;

    @Override
    public Rpc newRpc(HttpRpcRequest request) {
        return new HttpRpc(this, request);
    }

    @Override
    public Builder<HttpRpcRequest, HttpRpcResponse> newBuilder() {
        final HttpRpcClient copy = new HttpRpcClient();
        copy.connectTimeout = connectTimeout;
        copy.readTimeout = readTimeout;
        copy.sslSocketFactory = sslSocketFactory;
        copy.hostnameVerifier = hostnameVerifier;
        return new Builder<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public Builder<HttpRpcRequest, HttpRpcResponse> setConnectTimeout(long millis) {
                copy.connectTimeout = millis;
                return this;
            }

            @Override
            public Builder<HttpRpcRequest, HttpRpcResponse> setReadTimeout(long millis) {
                copy.readTimeout = millis;
                return this;
            }

            /** HttpURLConnection has no write timeout: the read timeout covers the exchange. */
            @Override
            public Builder<HttpRpcRequest, HttpRpcResponse> setWriteTimeout(long millis) {
                return this;
            }

            @Override
            public Builder<HttpRpcRequest, HttpRpcResponse> setSSLSocketFactory(SSLSocketFactory factory) {
                copy.sslSocketFactory = factory;
                return this;
            }

            @Override
            public Builder<HttpRpcRequest, HttpRpcResponse> setHostnameVerifier(HostnameVerifier verifier) {
                copy.hostnameVerifier = verifier;
                return this;
            }

            @Override
            public RpcClient<HttpRpcRequest, HttpRpcResponse> build() {
                return copy;
            }
        };
    }

    @Override
    public void cancel(Object key) {
        if (key instanceof HttpRpc) {
            ((HttpRpc) key).cancel();
        }
    }
}
