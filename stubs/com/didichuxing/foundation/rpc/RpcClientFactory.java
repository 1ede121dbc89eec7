// Stand-in for the host's RPC library (host library not here).
package com.didichuxing.foundation.rpc;

public interface RpcClientFactory {
    RpcClient<? extends RpcRequest, ? extends RpcResponse> newRpcClient();
}
