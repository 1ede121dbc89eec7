// Stand-in for the host's RPC library (host library not here).
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN, WORKER
}
