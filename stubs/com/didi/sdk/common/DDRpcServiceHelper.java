// Stand-in for the host's RPC service factory holder, over the RPC stand-in (host app not here).
package com.didi.sdk.common;

import com.didi.onecar.base.AppContextHolder;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class DDRpcServiceHelper {
    private static RpcServiceFactory factory;

    public static synchronized RpcServiceFactory getRpcServiceFactory() {
        if (factory == null) {
            factory = new RpcServiceFactory(AppContextHolder.getContext());
        }
        return factory;
    }
}
