/*
 * Picks the operating-activity presenter for the pay-entrance flow from the params' sid, and pairs
 * it with a standard container view. The base component calls onCreatePresenter and onCreateView.
 * Those hand off to two protected hooks, so a subclass can change either choice.
 */
package com.didi.bike.components.operatingactivity;

import android.view.ViewGroup;

import com.didi.bike.components.operatingactivity.presenter.impl.BHOperatingActivityPresenter;
import com.didi.bike.components.operatingactivity.presenter.impl.BikeOperatingActivityPresenter;
import com.didi.bike.components.operatingactivity.presenter.impl.OfoOperatingActivityPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.operatingactivity.AbsOperatingActivityComponent;
import com.didi.onecar.component.operatingactivity.presenter.AbsOperatingActivityPresenter;
import com.didi.onecar.component.operatingactivity.presenter.BaseOperatingActivityPresenter;
import com.didi.onecar.component.operatingactivity.view.IOperatingActivityContainer;
import com.didi.onecar.component.operatingactivity.view.impl.OperatingActivityContainer;

public class OperatingActivityComponent extends AbsOperatingActivityComponent {


    @Override
    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        return selectPresenter(params);
    }

    @Override
    protected IComponentView onCreateView(PayEntranceParams params, ViewGroup parent) {
        return createContainer(params, parent);
    }

    /**
     * The choice follows the sid. "ofo" gives BikeOperatingActivityPresenter when
     * HTWBizUtil.isHTWBiz accepts params.extras, and OfoOperatingActivityPresenter otherwise.
     * "ebike" gives BHOperatingActivityPresenter. Any other sid, a null one included, leaves
     * presenter null, and null is what gets returned.
     */
    protected AbsOperatingActivityPresenter selectPresenter(PayEntranceParams params){
        BaseOperatingActivityPresenter presenter = null;
        if("ofo".equals(params.sid)){
            if(HTWBizUtil.isHTWBiz(params.extras)){
                presenter = new BikeOperatingActivityPresenter(params.bizContext.getContext());
            }else{
                presenter = new OfoOperatingActivityPresenter(params.bizContext.getContext());
            }
        }else if("ebike".equals(params.sid)){
            presenter = new BHOperatingActivityPresenter(params.bizContext.getContext());
        }
        return presenter;
    }

    /**
     * The container is built from the params' own context, with the given ViewGroup passed as its
     * parent.
     */
    protected IOperatingActivityContainer createContainer(PayEntranceParams device, ViewGroup container){
        return new OperatingActivityContainer(device.getContext(), container);
    }
}
