/*
 * Provides the user agreement interrupt component with a BHUserAgreementView, a
 * BHUserAgreementPresenter and the bh_unlock_bike title.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.BHUserAgreementPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.BHUserAgreementView;
import com.didi.bike.util.BikeResourceUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "user_agreement_ebike")
public class BHUserAgreementComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new BHUserAgreementView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        // HTWUserAgreementComp reuses this presenter type but pairs it with HTWUserAgreementView,
        // so changes to BHUserAgreementPresenter affect both components.
        return new BHUserAgreementPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return BikeResourceUtil.getString(context, R.string.bh_unlock_bike);
    }
}
