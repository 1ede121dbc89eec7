// Stand-in for the host's RPC library (host library not here): one call of an RpcClient.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface Rpc {

    /** Runs the call in the background. @return the key that RpcClient.cancel takes */
    Object enqueue(Callback callback);

    interface Callback {
        void onSuccess(Object response);

        void onFailure(Object request, IOException exception);
    }
}
