package com.didi.bike.components.ofoendserviceentrance.presenter;

import android.content.Context;

import com.didi.bike.components.ofoendserviceentrance.view.IOfoEndServiceEntranceView;
import com.didi.onecar.base.IPresenter;

/**
 * Base presenter of the end-service entrance; the component routes the button's clicks to
 * endservice().
 */
public abstract class AbsEndServiceEntrancePresenter extends IPresenter<IOfoEndServiceEntranceView> {
    public AbsEndServiceEntrancePresenter(Context context) {
        super(context);
    }

    public abstract void endservice();
}
