// Stand-in for the host's RPC library (host library not here).
package com.didichuxing.foundation.rpc;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public abstract class RpcClient<Q extends RpcRequest, S extends RpcResponse> {

    public abstract Rpc newRpc(Q request);

    public abstract Builder<Q, S> newBuilder();

    /** Cancels the call that enqueue returned the key of; its callback is not called. */
    public abstract void cancel(Object key);

    public abstract static class Builder<Q extends RpcRequest, S extends RpcResponse> {
        public abstract Builder<Q, S> setConnectTimeout(long millis);

        public abstract Builder<Q, S> setReadTimeout(long millis);

        public abstract Builder<Q, S> setWriteTimeout(long millis);

        public abstract Builder<Q, S> setSSLSocketFactory(SSLSocketFactory factory);

        public abstract Builder<Q, S> setHostnameVerifier(HostnameVerifier verifier);

        public abstract RpcClient<Q, S> build();
    }
}
