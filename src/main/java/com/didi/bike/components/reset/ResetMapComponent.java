/*
 * Builds the reset-map button's view and presenter for a page, choosing by the service id in
 * params.sid and by the page id. For sid "ofo", presenter creation goes to OfoResetMapFactory,
 * with a flag from HTWBizUtil.isHTWBiz on the extras. For "ebike", createBHPresenter switches on
 * the page id. Any other sid yields a null presenter. Views are chosen the same way, and the base
 * component's view covers every sid and page pair not matched here.
 */
package com.didi.bike.components.reset;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.bike.components.reset.factory.OfoResetMapFactory;
import com.didi.bike.components.reset.presenter.impl.bh.BHCommonResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.bh.BHEndServiceResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.bh.BHHomeResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.bh.BHInfoConfirmResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.bh.BHOnServiceResetMapPresenter;
import com.didi.bike.components.reset.presenter.impl.bh.BHWaitRspResetMapPresenter;
import com.didi.bike.components.reset.view.BHNoPaddingResetMapView;
import com.didi.bike.components.reset.view.BHResetMapView;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.reset.AbsResetMapComponent;
import com.didi.onecar.component.reset.presenter.AbsResetMapPresenter;
import com.didi.onecar.component.reset.view.IResetMapView;

/**
 * 一键回原位
 */
public class ResetMapComponent extends AbsResetMapComponent {
    @Override
    protected IComponentView onCreateView(PayEntranceParams params, ViewGroup container) {
        // Delegates to the overridden createResetMapView below, so view selection lives in one
        // method.
        return createResetMapView(params, container);
    }

    @Override
    protected AbsResetMapPresenter onCreatePresenter(PayEntranceParams params) {
        // The context is read from bizContext before the sid check, so bizContext must be non-null
        // even when the sid matches neither branch.
        Context context = params.bizContext.getContext();
        // The sid comparison ignores case, so "OFO" and "ofo" take the same branch.
        if ("ofo".equalsIgnoreCase(params.sid)) {
            return (new OfoResetMapFactory(HTWBizUtil.isHTWBiz(params.extras))).createPresenter(context, params.pageId);
        } else if ("ebike".equalsIgnoreCase(params.sid)) {
            return createBHPresenter(context, params.pageId);
        }
        // Only "ofo" and "ebike" get a presenter; for any other sid the caller receives null.
        return null;
    }

    public AbsResetMapPresenter createBHPresenter(Context context, int pageType) {
        AbsResetMapPresenter presenter;
        // Each listed page id maps to its own presenter, and any unlisted id, e.g. 1020, falls to
        // BHCommonResetMapPresenter, so this method never returns null.
        switch (pageType) {
            case 1001:
                presenter = new BHHomeResetMapPresenter(context);
                break;
            case 1005:
                presenter = new BHWaitRspResetMapPresenter(context);
                break;
            case 1010:
                presenter = new BHOnServiceResetMapPresenter(context);
                break;
            case 1015:
                presenter = new BHEndServiceResetMapPresenter(context);
                break;
            case 2011:
                presenter = new BHInfoConfirmResetMapPresenter(context);
                break;
            default:
                presenter = new BHCommonResetMapPresenter(context);
                break;
        }
        return presenter;
    }

    @Override
    protected IResetMapView createResetMapView(PayEntranceParams params, ViewGroup container) {
        // Only two ebike pages get a custom view: 1001 gets BHResetMapView and 2011 gets the view
        // without padding; other ebike page ids fall through to the base view.
        if ("ebike".equalsIgnoreCase(params.sid)) {
            if (params.pageId == 1001) {
                IResetMapView startDefaultImgView = new BHResetMapView(params.bizContext.getContext(), params.bizContext.getLocation(), params.bizContext.getMap());
                return startDefaultImgView;
            }
            // 2011 页面用没有padding的reset view
            if (params.pageId == 2011) {
                IResetMapView startDefaultImgView = new BHNoPaddingResetMapView(params.bizContext.getContext(), params.bizContext.getLocation(), params.bizContext.getMap());
                return startDefaultImgView;
            }
        } else if ("ofo".equalsIgnoreCase(params.sid)) {
            // For ofo, only page 1001 gets a custom view, and it is the same BHResetMapView class
            // used for ebike page 1001.
            if (params.pageId == 1001) {
                IResetMapView startDefaultImgView = new BHResetMapView(params.bizContext.getContext(), params.bizContext.getLocation(), params.bizContext.getMap());
                return startDefaultImgView;
            }
        }
        // Fallback for every sid and page pair not matched above, including ebike and ofo pages
        // with other ids.
        return super.createResetMapView(params, container);
    }
}
