// Stand-in for the host framework's operation panel presenter base (host app not here).
package com.didi.onecar.component.operation.presenter;

import com.didi.sdk.app.BusinessContext;

public abstract class OperationPanelPresenter extends AbsOperationPanelPresenter {
    public OperationPanelPresenter(BusinessContext businessContext) {
        super(businessContext.getContext());
    }

    /** The order the panel acts on. */
    protected String getOrderId() {
        return "";
    }

    /** A customer-service entry picked on the panel. */
    protected void handleServiceId(int serviceId) {
    }
}
