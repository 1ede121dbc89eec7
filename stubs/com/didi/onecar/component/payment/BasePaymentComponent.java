// Stand-in for the host framework's payment component base (host app not here).
package com.didi.onecar.component.payment;

import android.view.ViewGroup;

import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.payment.core.PaymentView;

public abstract class BasePaymentComponent extends AbsPayComponent {

    @Override
    protected PaymentView onCreateView(PayEntranceParams params, ViewGroup container) {
        return createView(params, container);
    }

    protected PaymentView createView(PayEntranceParams params, ViewGroup container) {
        return new PaymentView(params.getContext());
    }
}
