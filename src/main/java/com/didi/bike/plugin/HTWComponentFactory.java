/*
 * Builds banner presenters for the host by page. On two of the pages it chooses between two
 * presenter families, depending on whether HTWBizUtil.isHTWBiz reports the business type as HTW.
 * newPresenter accepts only banner_common, computes that flag from params.bizType and passes it
 * with the page id to createBannerPresenter, while newView only logs and returns null. Nothing is
 * kept between calls, and any other component id or page yields null.
 */
package com.didi.bike.plugin;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.didi.bike.components.banner.presenter.impl.BikeHomeBannerPresenter;
import com.didi.bike.components.banner.presenter.impl.BikeOnServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.BikeWaitRspBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.HTWEndServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.OfoOnServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.OfoWaitRspBannerContainerPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.banner.presenter.BannerPresenter;

/**
 * Component factory that creates banner presenters, chosen by page and HTW business.
 */
public class HTWComponentFactory implements IBikeComponentFactory {

    private static final String TAG = "HTWComponentFactory";

    @Override
    public <T extends IPresenter> T newPresenter(PayEntranceParams params,
                                                 String componentId) {
        // params is dereferenced in this log call, so a null argument throws here.
        Log.d(TAG, "[plugin] newPresenter cmpName = " + componentId + ", pageId = " + params.pageId);
        T presenter = null;
        if ("banner_common".equals(componentId)) {
            // isHTWBiz is evaluated only for banner_common. The unchecked cast to T must suit the
            // presenter type the caller expects.
            presenter = (T) createBannerPresenter(params.businessContext.getContext(), params.pageId,
                    HTWBizUtil.isHTWBiz(params.bizType));
        }
        return presenter;
    }

    @Override
    public <V extends IView> V newView(PayEntranceParams params,
                                       String componentId, ViewGroup container) {
        Log.d(TAG, "[plugin] newView cmpName = " + componentId + ", pageId = " + params.pageId);
        return null;
    }

    /**
     * banner presenter
     */
    private BannerPresenter createBannerPresenter(Context context, int pageId,
                                                  boolean isHTWBiz) {
        BannerPresenter presenter = null;
        // Example: page 1005 with an HTW business type gives BikeWaitRspBannerContainerPresenter,
        // otherwise OfoWaitRspBannerContainerPresenter. Page 1010 flips the test, so a non-HTW
        // type gives OfoOnServiceBannerContainerPresenter and an HTW type gives
        // BikeOnServiceBannerContainerPresenter.
        switch (pageId) {
            case 1001:
                presenter = new BikeHomeBannerPresenter(context);
                break;
            case 1005:
                presenter = isHTWBiz ? new BikeWaitRspBannerContainerPresenter(context)
                                    : new OfoWaitRspBannerContainerPresenter(context);
                break;
            case 1010:
                presenter = !isHTWBiz ? new OfoOnServiceBannerContainerPresenter(context)
                                        : new BikeOnServiceBannerContainerPresenter(context);
                break;
            // Page 1015 always gets the end-service container whatever the flag says, and page
            // 1001 likewise ignores the flag.
            case 1015:
                presenter = new HTWEndServiceBannerContainerPresenter(context);
                break;
            default:
                break;
        }
        return presenter;
    }
}
