// Stand-in for the host framework's evaluate/operating container presenter (host app not here).
package com.didi.onecar.component.evaluateoperatingcontainer.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.evaluateoperatingcontainer.view.IEvaluateOperatingContainerView;

public abstract class AbsEvaluateOperatingContainerPresenter extends IPresenter<IEvaluateOperatingContainerView> {
    public AbsEvaluateOperatingContainerPresenter(Context context) {
        super(context);
    }

    /** The panel's close button or the back key; true when handled. */
    protected boolean onClose(BackType backType) {
        return false;
    }

    @Override
    protected boolean onBackPressed(BackType type) {
        return onClose(type);
    }
}
