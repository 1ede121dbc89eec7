// Stand-in for the host framework's pay-entrance view (host app not here).
package com.didi.onecar.component.payentrance.view;

import com.didi.onecar.base.IView;
import com.didi.onecar.component.payentrance.model.PayEntranceItem;

public interface IPayEntranceView extends IView {

    /** What the user does on the pay entrance. */
    interface Listener {
        void onErrorClick();

        void onItemClick(PayEntranceItem item);

        void onPayClick(Mode mode, double totalFee, double payFee);
    }
}
