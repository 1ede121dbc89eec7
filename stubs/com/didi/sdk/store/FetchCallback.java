// Stand-in for the host's store callback.
package com.didi.sdk.store;

public interface FetchCallback<T> {
    void onSuccess(T t);

    void onFail(int errCode);
}
