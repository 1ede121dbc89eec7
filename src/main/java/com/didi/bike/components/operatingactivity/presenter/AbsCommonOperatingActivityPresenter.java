/*
 * Gives the shared base presenter a close action that returns to the root page.
 */
package com.didi.bike.components.operatingactivity.presenter;

import android.content.Context;

import com.didi.onecar.component.operatingactivity.presenter.AbsOperatingActivityPresenter;

public abstract class AbsCommonOperatingActivityPresenter extends AbsOperatingActivityPresenter {

    public AbsCommonOperatingActivityPresenter(Context context) {
        super(context);
    }

    /**
     * Closing always calls goBackRoot.
     */
    @Override
    public void onClose() {
        goBackRoot();
    }
}
