package com.didi.bike.components.oforideinfo.presenter;

import android.content.Context;

import com.didi.bike.components.oforideinfo.view.impl.IOfoRideInfoView;
import com.didi.onecar.base.IPresenter;

/**
 * Base presenter of the ride info block; subclasses fill the view from their order.
 */
public abstract class AbsOfoRideInfoPresenter extends IPresenter<IOfoRideInfoView> {
    public AbsOfoRideInfoPresenter(Context context) {
        super(context);
    }
}
