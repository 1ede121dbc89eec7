// Stand-in for the host framework's unified pay panel (host app not here).
package com.didi.onecar.component.payment.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.onecar.component.payment.view.IPaymentView;
import com.didi.unifiedPay.component.view.IPayView;

/**
 * The pay panel. The billing service is not rebuilt: the panel only says it waits for the
 * payment, which the pay presenter watches for.
 */
public class PaymentView implements IPaymentView, IPayView {
    private final TextView view;

    public PaymentView(Context context) {
        view = new TextView(context);
        view.setText("Waiting for payment");
    }

    @Override
    public View getView() {
        return view;
    }

    /** The unified pay SDK's view inside the panel. */
    public IPayView getPayView() {
        return this;
    }

    /** The panel has no pay actions of its own, so there is nothing to report. */
    @Override
    public void setListener(PayViewListener listener) {
    }
}
