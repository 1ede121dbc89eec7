// Stand-in for the host's RPC library (host library not here): the type the host's interceptors are registered under.
package com.didichuxing.foundation.rpc;

public interface RpcInterceptor {
}
