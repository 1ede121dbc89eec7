/*
 * Provides a loading-only interrupt component: a LoadingView under the bh_share_bike title, with
 * no presenter.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.LoadingView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "loading_ofo")
public class HTWLoadingComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new LoadingView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        // Null is returned on every call, so code that consumes getPresenter must tolerate a
        // missing presenter.
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_share_bike);
    }

}
