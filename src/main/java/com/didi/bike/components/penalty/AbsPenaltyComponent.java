/*
 * Base component for the penalty screen. It creates a PenaltyView from the business context and
 * wires its three click listeners to the presenter. Subclasses supply the presenter; when the view
 * or the presenter is null, no listeners are set.
 */
package com.didi.bike.components.penalty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.bike.components.penalty.presenter.AbsPenaltyPresenter;
import com.didi.bike.components.penalty.view.IPenaltyView;
import com.didi.bike.components.penalty.view.PenaltyView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.utils.TrackUtil;

public abstract class AbsPenaltyComponent extends BaseComponent<IPenaltyView, AbsPenaltyPresenter> {


    @Override
    protected void bind(PayEntranceParams params, final IPenaltyView view, final AbsPenaltyPresenter presenter) {
        if (view != null && presenter != null) {

            // Tracks the cancel-policy click before asking the presenter to show the rule.
            view.setCancelRuleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtil.trackEvent("ends_cancelPolicy_ck");
                    presenter.showCancelRule();

                }
            });

            // The pay and cancel-reason clicks go straight to the presenter with no tracking.
            view.setGotoPayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.gotoPay();
                }
            });

            view.setCancelReasonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.editCancelReason();
                }
            });
        }
    }

    @Override
    protected IPenaltyView onCreateView(PayEntranceParams params, ViewGroup container) {
        Context ctx = params.bizContext.getContext();
        return new PenaltyView(ctx);
    }

}
