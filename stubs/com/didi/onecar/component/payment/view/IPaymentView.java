// Stand-in for the host framework's payment panel view, other name (host app not here).
package com.didi.onecar.component.payment.view;

public interface IPaymentView extends IPayView {
}
