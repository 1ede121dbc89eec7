// Stand-in for the host framework's map-flow presenter base (host app not here).
package com.didi.onecar.component.mapflow.base;

import android.content.Context;

public abstract class BaseMapFlowPresenter extends AbsMapFlowDelegatePresenter {
    public BaseMapFlowPresenter(Context context) {
        super(context);
    }
}
