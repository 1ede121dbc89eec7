// Stand-in for another business's host class that ServiceRegistry registers under RpcInterceptor (host app not here).
package com.didi.sdk.net;

import com.didichuxing.foundation.rpc.RpcInterceptor;

public class TraceIdInterceptor2 implements RpcInterceptor {
}
