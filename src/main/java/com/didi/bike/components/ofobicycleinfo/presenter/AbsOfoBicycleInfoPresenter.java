package com.didi.bike.components.ofobicycleinfo.presenter;

import android.content.Context;

import com.didi.bike.components.ofobicycleinfo.model.BicycleInfo;
import com.didi.bike.components.ofobicycleinfo.view.IOfoBicycleInfoView;
import com.didi.onecar.base.IPresenter;

/**
 * Base presenter of the bike info block; subclasses build the info from their order.
 */
public abstract class AbsOfoBicycleInfoPresenter extends IPresenter<IOfoBicycleInfoView> {
    public AbsOfoBicycleInfoPresenter(Context context) {
        super(context);
    }

    /**
     * Null when there is nothing to show.
     */
    public abstract BicycleInfo buildBicycleInfo();
}
