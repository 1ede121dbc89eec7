// Stand-in for the host framework's payment panel view (host app not here).
package com.didi.onecar.component.payment.view;

import com.didi.onecar.base.IView;

public interface IPayView extends IView {
}
