// Stand-in for the host framework's adapter between a page and the unified pay presenter (host app not here).
package com.didi.onecar.component.payment.core;

import android.content.Context;
import android.os.Bundle;

import com.didi.onecar.base.IPresenter;
import com.didi.unifiedPay.component.IViewCallback;
import com.didi.unifiedPay.component.presenter.impl.NonTripUnifiedPaymetPresenter;
import com.didi.unifiedPay.component.view.IPayView;

/** Joins the pay presenter to the page: it passes the page's add and remove on. */
public class PaymentPresenterAdapter extends IPresenter<PaymentView> implements IViewCallback {
    private NonTripUnifiedPaymetPresenter payPresenter;
    private final IPayView.PayViewListener payViewListener = new IPayView.PayViewListener() {
    };

    public PaymentPresenterAdapter(Context context, String bid) {
        super(context);
    }

    public void setPayPresenter(NonTripUnifiedPaymetPresenter payPresenter) {
        this.payPresenter = payPresenter;
    }

    public IPayView.PayViewListener getPayViewListener() {
        return payViewListener;
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        if (payPresenter != null) {
            payPresenter.onAdd(arguments);
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        if (payPresenter != null) {
            payPresenter.onRemove();
        }
    }
}
