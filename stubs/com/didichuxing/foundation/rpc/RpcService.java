// Stand-in for the host's RPC library (host library not here): an interface whose annotated methods RpcServiceFactory turns into HTTP calls.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException exception);
    }
}
