/*
 * Chooses the view and presenter for the operating container on the evaluation page from the
 * service id in PayEntranceParams. "ebike" gets the BH view and the BH presenter. "ofo" gets the
 * default view with either the bike-service presenter, when the extras mark an HTW business, or
 * the ofo presenter otherwise. Any other id gets the default view and no presenter. The
 * sub-component types read from the extras are passed to whichever presenter is built.
 */
package com.didi.bike.components.evaluateoperatingcontainer;

import android.view.ViewGroup;

import com.didi.bike.component.evaluateoperatingcontainer.view.BHEvaluateOperatingContainerView;
import com.didi.bike.components.evaluateoperatingcontainer.presenter.BHServiceEvaluateOperatingContainerPresenter;
import com.didi.bike.components.evaluateoperatingcontainer.presenter.BikeServiceEvaluateOperatingContainerPresenter;
import com.didi.bike.components.evaluateoperatingcontainer.presenter.OfoServiceEvaluateOperatingContainerPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.evaluateoperatingcontainer.AbsEvaluateOperatingContainerComponent;
import com.didi.onecar.component.evaluateoperatingcontainer.presenter.AbsEvaluateOperatingContainerPresenter;
import com.didi.onecar.component.evaluateoperatingcontainer.presenter.BaseEvaluateOperatingContainerPresenter;
import com.didi.onecar.component.evaluateoperatingcontainer.view.EvaluateOperatingContainerView;
import com.didi.onecar.component.evaluateoperatingcontainer.view.IEvaluateOperatingContainerView;

public class EvaluateOperatingContainerComponent extends AbsEvaluateOperatingContainerComponent {
    @Override
    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        //扫码单车业务
        return (IPresenter) createOperatingPresenter(params);
    }

    @Override
    protected IView onCreateView(PayEntranceParams params, ViewGroup container) {
        //扫码单车业务
        return createOperatingView(params, container);
    }


    /**
     * 扫码单车业务 operating view 创建入口
     */
    protected IEvaluateOperatingContainerView createOperatingView(PayEntranceParams params, ViewGroup container) {
        IEvaluateOperatingContainerView evaluateOperatingContainerView = null;
        //如果扫码单车业务
        if ("ebike".equalsIgnoreCase(params.sid)) {
            evaluateOperatingContainerView = new BHEvaluateOperatingContainerView(params.businessContext, container);
        } else {
            evaluateOperatingContainerView = new EvaluateOperatingContainerView(params.businessContext, container);
        }
        return evaluateOperatingContainerView;
    }


    /**
     * Returns null for any service id other than ofo or ebike, compared without regard to case.
     */
    protected AbsEvaluateOperatingContainerPresenter createOperatingPresenter(PayEntranceParams params) {
        BaseEvaluateOperatingContainerPresenter presenter = null;
        String[] subCompTypes = null;
        if (params != null) {
            // The array stored under "sub_comps_type_array" is passed unchanged to whichever
            // presenter is chosen below.
            subCompTypes = params.extras.getStringArray("sub_comps_type_array");
        }
        if ("ofo".equalsIgnoreCase(params.sid)) {
            // Within ofo, the HTW flag picks the presenter whose close publishes the pay-entrance
            // event instead of going back to the root page.
            if (HTWBizUtil.isHTWBiz(params.extras)) {
                presenter = new BikeServiceEvaluateOperatingContainerPresenter(params.businessContext.getContext(), subCompTypes);
            } else {
                presenter = new OfoServiceEvaluateOperatingContainerPresenter(params.businessContext.getContext(), subCompTypes);
            }
        } else if ("ebike".equalsIgnoreCase(params.sid)) {
            presenter = new BHServiceEvaluateOperatingContainerPresenter(params.businessContext.getContext(), subCompTypes);
        }
        return presenter;
    }
}
