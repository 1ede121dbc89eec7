/*
 * Picks the end-service presenter by business id for the shared entrance component.
 */
package com.didi.bike.components.ofoendserviceentrance;

import com.didi.bike.components.ofoendserviceentrance.presenter.AbsEndServiceEntrancePresenter;
import com.didi.bike.components.ofoendserviceentrance.presenter.impl.BHEndServiceEntrancePresenter;
import com.didi.bike.components.ofoendserviceentrance.presenter.impl.OfoEndServiceEntrancePresenter;
import com.didi.onecar.base.PayEntranceParams;

public class OfoEndServiceEntranceComponent extends AbsEndServiceEntranceComponent {
    @Override
    protected AbsEndServiceEntrancePresenter onCreatePresenter(PayEntranceParams payEntranceParams) {
        // The literal "ebike" selects the BH presenter, which receives the whole BusinessContext.
        // Any other id, null included, gets the ofo presenter built from the Android context.
        if ("ebike".equals(payEntranceParams.businessId)) {
            return new BHEndServiceEntrancePresenter(payEntranceParams.businessContext);
        }
        return new OfoEndServiceEntrancePresenter(payEntranceParams.businessContext.getContext());
    }
}
