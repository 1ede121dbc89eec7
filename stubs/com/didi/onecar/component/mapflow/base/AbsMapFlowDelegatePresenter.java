// Stand-in for the host framework's map-flow presenter (host app not here).
package com.didi.onecar.component.mapflow.base;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;

public abstract class AbsMapFlowDelegatePresenter extends IPresenter<IView> {
    protected boolean mDepartureFuncEnable;
    protected boolean mCarSlidingFuncEnable;

    public AbsMapFlowDelegatePresenter(Context context) {
        super(context);
    }

    public void setDepartureFunctionEnable(boolean enable) {
        mDepartureFuncEnable = enable;
    }

    public void setCarSlidingFunctionEnable(boolean enable) {
        mCarSlidingFuncEnable = enable;
    }
}
