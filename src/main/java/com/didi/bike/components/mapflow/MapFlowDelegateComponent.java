/*
 * Chooses the map-flow presenter for a page from the scene type and business name in the entry
 * params: scene 1001 with bizName "ofo" gets an HTW home presenter, with "ebike" a BH home
 * presenter, and every other combination gets null.
 */
package com.didi.bike.components.mapflow;

import com.didi.bike.components.mapflow.home.BHHomeMapFlowPresenter;
import com.didi.bike.components.mapflow.home.HTWHomeMapFlowPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.mapflow.BaseMapFlowComponent;
import com.didi.onecar.component.mapflow.base.BaseMapFlowPresenter;

public class MapFlowDelegateComponent extends BaseMapFlowComponent {
    @Override
    protected BaseMapFlowPresenter onCreatePresenter(PayEntranceParams params) {
        BaseMapFlowPresenter presenter = null;
        switch (params.sceneType) {
            case 1001:
                if ("ofo".equals(params.bizName)) {
                    presenter = new HTWHomeMapFlowPresenter(params.getFragment(), params.businessContext.getContext(), params.businessContext,  params.bizName);
                } else if ("ebike".equals(params.bizName)) {
                    presenter = new BHHomeMapFlowPresenter(params.getFragment(), params.businessContext.getContext(), params.businessContext, params.bizName);
                }
            default:
                break;
        }
        return presenter;
    }

    private BaseMapFlowPresenter createOfoPresenter(String bizName, PayEntranceParams params){
        BaseMapFlowPresenter presenter = null;
        switch (bizName) {
            case "ofo":
                presenter = new HTWHomeMapFlowPresenter(params.getFragment(), params.businessContext.getContext(), params.businessContext, bizName);
                break;
        }
        return presenter;
    }
}
