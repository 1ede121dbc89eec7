/*
 * Provides the broken-bike interrupt component, pairing BrokenBikeView with BrokenBikePresenter.
 * Its title comes from bike_broken_tips rather than the bh_share_bike string that most other
 * components with a similar alias use.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.BrokenBikePresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.BrokenBikeView;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "repair_ofo")
public class HTWRepairComp extends BaseComp {

    @Override
    public AbsInterruptView getView(Context context) {
        return new BrokenBikeView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        return new BrokenBikePresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        // Resolved with the inherited getString helper.
        return getString(context, R.string.bike_broken_tips);
    }
}
