/*
 * Supplies the common error interrupt component, building a new CommonErrorView and
 * CommonErrorPresenter on each call and titling it with the bh_unlock_bike string.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.CommonErrorPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.CommonErrorView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

/**
 * HTWCommonErrorComp uses the same view and presenter types. Only the alias and the title resource
 * differ, so changes to those shared classes reach both components.
 */
@HMProvider(value = IComp.class, alias = "common_error_ebike")
public class BHCommonErrorComp extends BaseComp {

    @Override
    public AbsInterruptView getView(Context context) {
        return new CommonErrorView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new CommonErrorPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }
}
