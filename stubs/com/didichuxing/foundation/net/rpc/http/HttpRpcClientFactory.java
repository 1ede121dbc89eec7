// Stand-in for the host's network library (host library not here).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcClientFactory;

public class HttpRpcClientFactory implements RpcClientFactory {
    @Override
    public HttpRpcClient newRpcClient() {
        return new HttpRpcClient();
    }
}
