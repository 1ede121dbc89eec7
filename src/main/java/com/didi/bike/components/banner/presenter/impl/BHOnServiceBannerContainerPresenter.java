/*
 * Shows the banner during a ride: a safety card while the vehicle is inside the operating region
 * and an out-of-region card when it leaves. onAdd shows the safety card, then observes riding info
 * and switches cards only when the region state in the update differs from the inOpRegion flag.
 * Both cards are built once and passed to the shared banner adapter, whose cache is cleared in
 * onRemove.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.adapter.BikeXpanelBannerAdpapter;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapdisplay.MapDisplayFragment;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.riding.RidingInfo;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.CommonMessageModel;
import com.didi.onecar.component.xpaneltopmessage.view.category.IXPanelMessageView;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

/**
 * Description：骑行中Banner
 * <p> 运营区内展示安全骑行提示，区外展示超区提示
 */
public class BHOnServiceBannerContainerPresenter extends AbsBannerContainerPresenter {

    private CommonMessageModel safetyCard;
    private CommonMessageModel outOfRegionCard;
    /**
     * Last region state this presenter acted on. It starts false by default, and onAdd sets it to
     * true after showing the safety card.
     */
    private boolean inOpRegion;

    public BHOnServiceBannerContainerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        showSafetyBanner();
        RidingViewModel ridingViewModel =
                ViewModelGenerator.getViewModel(getHost(), RidingViewModel.class);
        ridingViewModel.getRidingInfo().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleRidingInfo((RidingInfo) o);
            }

            void handleRidingInfo(@Nullable RidingInfo ridingInfo) {
                // Work happens only on a change of state, so repeated updates inside the same
                // region neither re-add the card nor resend the trace. Example: the flag is true
                // and the ride reports outside, so the out-of-region card is shown and the flag
                // becomes false.
                if (ridingInfo.isInOpRegion() != inOpRegion) {
                    if (ridingInfo.isInOpRegion()) {
                        showSafetyBanner();
                    } else {
                        BHTrace.trace("ebike_p_riding_infoOutArea_sw");
                        showOutOfRegionBanner();
                    }
                    // Flipping the flag equals storing the new state, because this branch runs
                    // only when the two differ.
                    inOpRegion = !inOpRegion;
                }
            }
        });
        showSafetyBanner();
        // Marks the safety card as current, so the next in-region update is ignored.
        inOpRegion = true;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // The adapter is used through static calls, so its cache outlives this presenter unless it
        // is cleared here.
        BikeXpanelBannerAdpapter.clearCache();
    }

    private void showSafetyBanner() {
        // The card and its listener are built on first use only; later calls pass the same
        // instance to the adapter again.
        if (safetyCard == null) {
            safetyCard = new CommonMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
            safetyCard.content = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.ebike_banner_hint_cycle_safety));
            safetyCard.layoutClickListener = new IXPanelMessageView.OnLayoutClickListener() {
                @Override
                public void onClick() {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_infoSafe_ck");
                    // Opens the page URL supplied by the H5 helper.
                    openSafetyPage(BHH5Util.getSecurityRidding());
                }
            };
        }
        BikeXpanelBannerAdpapter.addBanner((IBannerContainerView) mView, safetyCard);
    }

    private void showOutOfRegionBanner() {
        if (outOfRegionCard == null) {
            outOfRegionCard = new CommonMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
            outOfRegionCard.content = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.ebike_banner_hint_out_of_region));
            outOfRegionCard.layoutClickListener = new IXPanelMessageView.OnLayoutClickListener() {
                @Override
                public void onClick() {
                    BHTrace.Ridding.traceWithOid("ebike_p_riding_infoOutArea_ck");
                    // Tapping the out-of-region card opens the map display page.
                    getPageSwitcher().forward(MapDisplayFragment.class, null);
                }
            };
        }
        BikeXpanelBannerAdpapter.addBanner((IBannerContainerView) mView, outOfRegionCard);
    }

    private void openSafetyPage(String url) {
        WebViewModel webViewModel = new WebViewModel();
        webViewModel.url = url;
        // Caching is turned off for the page, and the model reaches the web activity as the
        // web_view_model extra.
        webViewModel.isSupportCache = false;
        Intent openIntent = new Intent(mContext, FusionWebActivity.class);
        openIntent.putExtra("web_view_model", webViewModel);
        startActivity(openIntent);
    }
}
