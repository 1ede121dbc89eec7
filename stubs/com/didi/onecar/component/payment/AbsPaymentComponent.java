// Stand-in for the host framework's payment component (host app not here).
package com.didi.onecar.component.payment;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.payment.core.PaymentView;

public abstract class AbsPaymentComponent extends BaseComponent<PaymentView, IPresenter> {
}
