/*
 * Builds the payment view and presenter for bike businesses, keyed by params.sid. Only "ofo" and
 * "ebike" get a view and a presenter; for any other sid both are null, and the view path logs a
 * trace event. For those two sids, a PaymentPresenterAdapter wraps a concrete pay presenter. bind
 * then hooks the adapter's pay-view listener onto the unified pay view and hands the view to the
 * presenter.
 */
package com.didi.bike.components.payment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.didi.bike.components.payment.presenter.impl.BHPayPresenter;
import com.didi.bike.components.payment.presenter.impl.BikePayPresenter;
import com.didi.bike.components.payment.presenter.impl.OfoPayPresenter;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.ComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.payment.BasePaymentComponent;
import com.didi.onecar.component.payment.core.PaymentPresenterAdapter;
import com.didi.onecar.component.payment.core.PaymentView;
import com.didi.unifiedPay.component.view.IPayView;

public class PayComponent extends BasePaymentComponent {

    /**
     * Delegates to the overridden createView, so the sid check there also applies here.
     */
    protected PaymentView onCreateView(PayEntranceParams params, ViewGroup container) {
        return createView(params, container);
    }

    @Override
    protected void bind(PayEntranceParams params, PaymentView view, IPresenter presenter) {
        // Both must be non-null; with an unsupported sid, createView and onCreatePresenter return
        // null and binding is skipped.
        if (view != null && presenter != null) {
            IPayView payView = view.getPayView();
            String bid = params.sid;

            if ("ofo".equals(bid) || "ebike".equals(bid)) {
                bindPayListener((PaymentPresenterAdapter) presenter, payView);
            }

            presenter.setIView(view);
        }
    }

    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        Context ctx = params.bizContext.getContext();
        String bid = params.sid;
        Fragment ff = params.getFragment();

        IPresenter pp = null;

        // The adapter is created before the sid check, so it is built even when null is returned.
        // Each concrete presenter also receives it as its view callback.
        PaymentPresenterAdapter pr = new PaymentPresenterAdapter(ctx, bid);
        if ("ofo".equals(bid)) {
            OfoPayPresenter presenter = null;
            // Within "ofo", the extras decide between BikePayPresenter for HTW businesses and
            // plain OfoPayPresenter.
            if (HTWBizUtil.isHTWBiz(params.extras)) {
                presenter = new BikePayPresenter(ctx, ff.getFragmentManager(), bid, pr);
            } else {
                presenter = new OfoPayPresenter(ctx, ff.getFragmentManager(), bid, pr);
            }

            pr.setPayPresenter(presenter);
            pp = (IPresenter) pr;

        } else if ("ebike".equals(bid)) {
            BHPayPresenter presenter = new BHPayPresenter(ctx, ff.getFragmentManager(), bid, pr);
            pr.setPayPresenter(presenter);
            pp = (IPresenter) pr;
        }
        return pp;
    }


    private void bindPayListener(PaymentPresenterAdapter presenterAdapter,
                                 IPayView unifiedPayView) {
        unifiedPayView.setListener(presenterAdapter.getPayViewListener());
    }

    @Override
    protected PaymentView createView(PayEntranceParams params, ViewGroup container) {
        String bid = params.sid;
        PaymentView view = null;
        if ("ofo".equals(bid) || "ebike".equals(bid)) {
            view = super.createView(params, container);
        } else {
            // Other sids get no view; the sid is logged under bike_sid_error.
            BikeTrace.OTHERS.trace("bike_sid_error", bid);
        }
        return view;
    }


}
