/*
 * Provides the user agreement interrupt component titled with bh_share_bike, combining its own
 * HTWUserAgreementView with the BHUserAgreementPresenter type.
 */
package com.didi.bike.components.interrupt.subcomp;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.components.interrupt.subcomp.presenter.impl.BHUserAgreementPresenter;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.components.interrupt.subcomp.view.impl.HTWUserAgreementView;
import com.quavinex.anno.HMProvider;

@HMProvider(value = IComp.class, alias = "user_agreement_ofo")
public class HTWUserAgreementComp extends BaseComp {
    @Override
    public AbsInterruptView getView(Context context) {
        return new HTWUserAgreementView(context);
    }

    @Override
    public AbsInterruptPresenter getPresenter(Context context) {
        // This presenter type is shared with BHUserAgreementComp, so it must work with both view
        // types it is paired with.
        return new BHUserAgreementPresenter(context);
    }

    @Override
    public String getTitle(Context context) {
        return getString(context, R.string.bh_share_bike);
    }
}
