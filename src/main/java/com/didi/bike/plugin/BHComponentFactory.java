/*
 * Builds the presenter for the banner component when the host asks this factory, and builds no
 * views. newPresenter accepts only the component id banner_common and passes the page id from the
 * parameters to createBannerPresenter, which picks a banner presenter class for each of three
 * known pages. Any other id or page yields null, and a new presenter is created on every call with
 * nothing shared between calls.
 */
package com.didi.bike.plugin;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.didi.bike.components.banner.presenter.impl.BHHomeBannerPresenter;
import com.didi.bike.components.banner.presenter.impl.BHOnServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.BHWaitRspBannerContainerPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.banner.presenter.BannerPresenter;

/**
 * Component factory that creates banner presenters.
 */
public class BHComponentFactory implements IBikeComponentFactory {

    private static final String TAG = "BHComponentFactory";

    @Override
    public <T extends IPresenter> T newPresenter(PayEntranceParams params,
                                                 String componentId) {
        // The log line reads params.pageId before any id check, so a null params throws a
        // NullPointerException here.
        Log.d(TAG, "[plugin] newPresenter cmpName = " + componentId + ", pageId = " + params.pageId);
        T presenter = null;
        if ("banner_common".equals(componentId)) {
            // The cast to T is unchecked. A caller that expects a type a BannerPresenter cannot be
            // assigned to gets a ClassCastException at its own assignment, not here.
            presenter = (T) createBannerPresenter(params.businessContext.getContext(), params.pageId,
                    HTWBizUtil.isHTWBiz(params.bizType));
        }
        return presenter;
    }

    @Override
    public <V extends IView> V newView(PayEntranceParams params,
                                       String componentId, ViewGroup container) {
        return null;
    }

    /**
     * banner presenter
     */
    private BannerPresenter createBannerPresenter(Context context, int pageId,
                                                  boolean isDHBHTWBiz) {
        BannerPresenter presenter = null;
        // Page 1001 gets the home banner, 1005 the wait-response container and 1010 the on-service
        // container. Any other page, for example 1015, falls to default and returns null.
        switch (pageId) {
            case 1001:
                presenter = new BHHomeBannerPresenter(context);
                break;
            case 1005:
                presenter = new BHWaitRspBannerContainerPresenter(context);
                break;
            case 1010:
                presenter = new BHOnServiceBannerContainerPresenter(context);
                break;
            default:
                break;
        }
        return presenter;
    }
}
