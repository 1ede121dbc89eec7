/*
 * ViewModel base offering subclasses a factory for BHLiveData fields.
 */
package com.didi.bike.base;

import android.arch.lifecycle.ViewModel;

public class BHViewModel extends ViewModel {
    protected final <T> BHLiveData<T> generateLiveData() {
        return new BHLiveData<T>();
    }
}
