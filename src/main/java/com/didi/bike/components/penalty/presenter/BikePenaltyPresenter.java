/*
 * Penalty presenter for HTW bikes. It shows a no-fee view with the cancel rule hidden and a
 * cancel-order message, and its pay, rule and reason actions do nothing.
 */
package com.didi.bike.components.penalty.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.penalty.view.IPenaltyView;
import com.didi.bike.util.BikeResourceUtil;

public class BikePenaltyPresenter extends AbsPenaltyPresenter {

    public BikePenaltyPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        // After the parent's setup, mView is switched to the no-fee type; the cancel rule is set
        // INVISIBLE, which hides it but keeps its layout space.
        super.onAdd(savedInstanceState);
        ((IPenaltyView) mView).setViewType(IPenaltyView.ViewType.NO_FEE);
        ((IPenaltyView) mView).setCancelRuleVisible(View.INVISIBLE);
        ((IPenaltyView) mView).setMessage(BikeResourceUtil.getString(mContext, R.string.bike_cancel_order));

    }

    /**
     * Empty: the listeners set by bind still fire, but these clicks have no effect.
     */
    @Override
    public void gotoPay() {
    }


    @Override
    public void showCancelRule() {
    }

    @Override
    public void editCancelReason() {
    }


}
