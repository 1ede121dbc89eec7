// Stand-in for the host framework's evaluate/operating container presenter base (host app not here).
package com.didi.onecar.component.evaluateoperatingcontainer.presenter;

import android.content.Context;
import android.os.Bundle;

/** Shows the title and the sub components (evaluate, operating activity) given at creation. */
public abstract class BaseEvaluateOperatingContainerPresenter extends AbsEvaluateOperatingContainerPresenter {
    private final String[] subCompsType;

    public BaseEvaluateOperatingContainerPresenter(Context context, String[] subCompsType) {
        super(context);
        this.subCompsType = subCompsType;
    }

    /** A string resource, or 0 for no title. */
    protected int getDefaultTitle() {
        return 0;
    }

    protected void showLoading() {
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        if (mView != null) {
            mView.setTitle(getDefaultTitle());
            mView.showSubComponents(subCompsType);
        }
    }
}
