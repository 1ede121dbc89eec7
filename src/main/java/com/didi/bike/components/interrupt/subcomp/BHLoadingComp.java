/*
 * Provides a loading-only interrupt component that has a LoadingView and the bh_unlock_bike title
 * but no presenter.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.LoadingView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "loading_ebike")
public class BHLoadingComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new LoadingView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        // Returns null on every call, so any caller of getPresenter must cope with a missing
        // presenter for this component.
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }

}
