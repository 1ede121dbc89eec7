/*
 * Chooses the operation-panel presenter for a payment entrance from two inputs: its business id
 * and its integer type. The bike business id goes to createBikePresenter, which also checks the
 * HTW flag from the extras to choose between two presenter families. The "ebike" id goes to
 * createBHPresenter. Both factories map types 1005, 1010 and 1015 to the WaitRsp, OnService and
 * EndService presenters. Any other id or type returns null.
 */
package com.didi.bike.components.operation;

import com.didi.bike.components.operation.presenter.impl.BHEndServiceOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.BHOnServiceOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.BHWaitRspOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.BikeEndServiceOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.BikeOnServiceOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.BikeWaitRspOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.OfoEndServiceOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.OfoOnServiceOperationPanelPresenter;
import com.didi.bike.components.operation.presenter.impl.OfoWaitRspOperationPanelPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.operation.AbsOperationPanelComponent;
import com.didi.onecar.component.operation.presenter.AbsOperationPanelPresenter;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.sdk.app.BusinessContext;

/**
 * 操作栏运营配置
 */
public class OperationPanelComponent extends AbsOperationPanelComponent {

    /**
     * Example: businessId "ebike" with type 1010 returns a BHOnServiceOperationPanelPresenter
     * whose type is set to 1010, while type 2000 returns null.
     */
    @Override
    protected AbsOperationPanelPresenter onCreatePresenter(PayEntranceParams payEntranceParams) {
        String productId = payEntranceParams.businessId;
        BusinessContext businessContext = payEntranceParams.businessContext;
        int type = payEntranceParams.type;
        OperationPanelPresenter presenter = null;
        // The literal is the receiver of equals, so a null businessId matches neither branch and
        // the method returns null.
        if ("ofo".equals(productId)) {
            // The HTW flag is computed from the extras only for this branch.
            presenter = createBikePresenter(businessContext, type, HTWBizUtil.isHTWBiz(payEntranceParams.extras));
        } else if ("ebike".equals(productId)) {
            presenter = createBHPresenter(businessContext, type);
        }

        // setType runs only when a factory matched, and it stores the same type that chose the
        // class.
        if (presenter != null) {
            presenter.setType(type);
        }
        return presenter;
    }

    /**
     * Both branches use the same three type codes, and the HTW flag only decides which family is
     * built. Any other type leaves presenter null.
     */
    private OperationPanelPresenter createBikePresenter(BusinessContext businessContext, int type, boolean isHtwBiz) {
        OperationPanelPresenter presenter = null;
        if (isHtwBiz) {
            if (1005 == type) {
                presenter = new BikeWaitRspOperationPanelPresenter(businessContext);
            } else if (1010 == type) {
                presenter = new BikeOnServiceOperationPanelPresenter(businessContext);
            } else if (1015 == type) {
                presenter = new BikeEndServiceOperationPanelPresenter(businessContext);
            }
        } else {
            if (1005 == type) {
                presenter = new OfoWaitRspOperationPanelPresenter(businessContext);
            } else if (1010 == type) {
                presenter = new OfoOnServiceOperationPanelPresenter(businessContext);
            } else if (1015 == type) {
                presenter = new OfoEndServiceOperationPanelPresenter(businessContext);
            }
        }
        return presenter;
    }

    /**
     * This is the switch form of the same mapping for the BH presenters. Unknown types break out
     * of the switch and return null.
     */
    private OperationPanelPresenter createBHPresenter(BusinessContext businessContext, int type) {
        switch (type) {
            case 1005:
                return new BHWaitRspOperationPanelPresenter(businessContext);

            case 1010:
                return new BHOnServiceOperationPanelPresenter(businessContext);

            case 1015:
                return new BHEndServiceOperationPanelPresenter(businessContext);

            default:
                break;
        }

        return null;
    }
}
