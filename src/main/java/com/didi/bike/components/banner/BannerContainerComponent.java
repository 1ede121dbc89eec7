/*
 * Picks and binds the banner container presenter for a component from its params.
 * onCreatePresenter calls selectPresenter, which branches first on the business string, then on
 * the page ID, and uses HTWBizUtil.isHTWBiz on bizInfo for some pages. bind goes through
 * bindBanner, which runs the base binding and then copies the same page ID into the presenter. Any
 * business or page ID that is not matched gives a null presenter, so every later step must accept
 * null.
 */
package com.didi.bike.components.banner;

import android.content.Context;

import com.didi.bike.components.banner.presenter.impl.BHEndServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.BHHomeBannerPresenter;
import com.didi.bike.components.banner.presenter.impl.BHOnServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.BHWaitRspBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.BikeHomeBannerPresenter;
import com.didi.bike.components.banner.presenter.impl.BikeOnServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.BikeWaitRspBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.OfoOnServiceBannerContainerPresenter;
import com.didi.bike.components.banner.presenter.impl.OfoWaitRspBannerContainerPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.ComponentParams;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.banner.AbsBannerContainerComponent;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;

/**
 * ofo/bh 共用的气泡容器组件
 * <p>
 * 该组件的特殊性在于需要根据pageID和biz来决定使用哪种业务
 */
public class BannerContainerComponent extends AbsBannerContainerComponent {

    /**
     * The casts are unchecked: a view that is not an IBannerContainerView, or a presenter that is
     * not an AbsBannerContainerPresenter, throws ClassCastException here. A null presenter passes
     * the cast unchanged.
     */
    protected void bind(ComponentParams params, IComponentView view, IPresenter presenter) {
        bindBanner(params, (IBannerContainerView) view, (AbsBannerContainerPresenter) presenter);
    }

    protected IPresenter onCreatePresenter(ComponentParams params) {
        return (IPresenter) selectPresenter(params);
    }

    /**
     * Only the two business values below are handled. Any other value, including a null business,
     * leaves the result null.
     */
    protected AbsBannerContainerPresenter selectPresenter(ComponentParams params) {
        AbsBannerContainerPresenter bannerContainerPresenter = null;
        if ("ofo".equals(params.business)) {
            boolean isHTWBiz = HTWBizUtil.isHTWBiz(params.bizInfo);
            bannerContainerPresenter = createBikePresenter(params.owner.getContext(), params.pageId, isHTWBiz);
        } else if ("ebike".equals(params.business)) {
            boolean isHTWBiz = HTWBizUtil.isHTWBiz(params.bizInfo);
            bannerContainerPresenter = createBhPresenter(params.owner.getContext(), params.pageId, isHTWBiz);
        }
        return bannerContainerPresenter;
    }

    @Override
    protected void bindBanner(ComponentParams params, IBannerContainerView view, AbsBannerContainerPresenter presenter) {
        // Runs the base binding first, then copies params.pageId into the presenter. The null
        // check covers the null that selectPresenter returns for unmatched inputs.
        super.bindBanner(params, view, presenter);
        if (presenter != null) {
            presenter.setPageId(params.pageId);
        }
    }

    /**
     * Maps a page ID to a presenter, and isHTWBiz chooses between the Bike and Ofo variants on
     * pages 1005 and 1010. For example, page 1010 with isHTWBiz false gives
     * OfoOnServiceBannerContainerPresenter, and with true gives
     * BikeOnServiceBannerContainerPresenter. Pages 1001 and 1015 ignore the flag, and any other ID
     * returns null.
     */
    private AbsBannerContainerPresenter createBikePresenter(Context context, int pageID, boolean isHTWBiz) {
        AbsBannerContainerPresenter bannerContainerPresenter = null;
        switch (pageID) {
            case 1001:
                bannerContainerPresenter = new BikeHomeBannerPresenter(context);
                break;
            case 1005:
                if (isHTWBiz) {
                    bannerContainerPresenter = new BikeWaitRspBannerContainerPresenter(context);
                } else {
                    bannerContainerPresenter = new OfoWaitRspBannerContainerPresenter(context);
                }
                break;
            case 1010:
                if (!isHTWBiz) {
                    bannerContainerPresenter = new OfoOnServiceBannerContainerPresenter(context);
                } else {
                    bannerContainerPresenter = new BikeOnServiceBannerContainerPresenter(context);
                }
                break;
            case 1015:
                bannerContainerPresenter = new BHEndServiceBannerContainerPresenter(context);
                break;
        }
        return bannerContainerPresenter;
    }

    /**
     * Uses BH presenters for pages 1001, 1005 and 1010. Any other ID, 1015 included, returns null.
     */
    private AbsBannerContainerPresenter createBhPresenter(Context context, int pageID, boolean isHTWBiz) {
        AbsBannerContainerPresenter bannerContainerPresenter = null;
        switch (pageID) {
            case 1001:
                bannerContainerPresenter = new BHHomeBannerPresenter(context);
                break;
            case 1005:
                bannerContainerPresenter = new BHWaitRspBannerContainerPresenter(context);
                break;
            case 1010:
                bannerContainerPresenter = new BHOnServiceBannerContainerPresenter(context);
                break;
        }
        return bannerContainerPresenter;
    }
}
