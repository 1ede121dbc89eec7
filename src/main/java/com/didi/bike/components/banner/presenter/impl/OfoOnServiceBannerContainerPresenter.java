/*
 * Fills the on-service banner container for an ofo ride. On add it first adds a fixed, clickable
 * security text card that opens the security page. It then tries to add an operations banner. For
 * that it builds a banner controller once, hands a city config load to a background task, and asks
 * for an item for a fixed slot. A found item becomes an image card once Glide returns a usable
 * bitmap, or else a text card with its content. Clicking the card opens the item's link and,
 * depending on the item's pop type, reports an event.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.bike.R;
import com.didi.bike.components.ofomis.OfoMisBannerController;
import com.didi.bike.components.ofomis.OfoMisOperationEngine;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.onecar.component.banner.model.BannerSingleCardModel;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.singlecard.ISingleCardView;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.misoperation.MisOperationParam;
import com.didi.onecar.component.misoperation.model.MisBannerItemModel;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.GlideModelLoader;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.common.DDThreadPool;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

import java.util.HashMap;

public class OfoOnServiceBannerContainerPresenter extends AbsBannerContainerPresenter {
    /**
     * Both fields are built on the first load and reused. The slot parameter also carries the
     * activity id of the latest item.
     */
    private MisOperationParam misParam;
    private OfoMisBannerController misBannerController;

    public OfoOnServiceBannerContainerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // The security card is added first. A text operations card follows it at once, while an
        // image card arrives only after its bitmap loads.
        showSecurityBanner();
        loadMisBanner();
    }

    private void showSecurityBanner() {
        BannerSingleCardModel cardModel = new BannerSingleCardModel();
        cardModel.type = BannerSingleCardModel.TYPE.TEXT_NO_TITLE;
        cardModel.clickable = true;
        // The security text comes from a string resource, not from the server.
        cardModel.content = mContext.getString(R.string.ofo_on_service_security);
        cardModel.clickListener = new ISingleCardView.OnBannerClickListener() {
            @Override
            public void onBannerClick() {
                String safePage = OfoH5Url.getSecurityUrl();
                WebViewModel model = new WebViewModel();
                // The security page address goes through OfoH5Url.getUrl with no extra parameters
                // before it is opened.
                model.url = OfoH5Url.getUrl(mContext, safePage, null);

                Intent intent = new Intent(mContext, FusionWebActivity.class);
                intent.putExtra("web_view_model", model);
                startActivity(intent);
            }
        };
        ((IBannerContainerView) mView).addCard(cardModel);
    }

    private void loadMisBanner() {
        // The controller and its config load are set up only on the first call.
        if (null == misBannerController) {
            misBannerController = new OfoMisBannerController(mContext);
            /*
             * 配置一定要先加载进来
             */
            int cityid = LocationController.getCityId(mContext);
            // A city id of -1 is treated as unknown, so the config request is skipped.
            if (cityid != -1) {
                final int cityIdThread = cityid;
                // The config request is handed to a background task, and getBannerItem below does
                // not wait for it.
                DDThreadPool.getInstance().addBkgTask(new Runnable() {
                    @Override
                    public void run() {
                        OfoMisOperationEngine.getInstance().requestMisConfig(mContext, cityIdThread);
                    }
                });

            }
        }

        if (misParam == null) {
            // The slot parameter is built once with fixed arguments and reused for lookups and
            // reports.
            misParam = MisOperationParam.create(309, "didipas_running_banner", true);
        }

        final MisBannerItemModel item = misBannerController.getBannerItem(misParam);
        // Without an item, only the security card remains.
        if (item == null) {
            return;
        }

        // Stores the item's activity id on the shared parameter so that reportEvent calls refer to
        // this item.
        misParam.activityId = item.activityId;
        showMisBannerCard(item);
    }

    private void showMisBannerCard(final MisBannerItemModel item) {

        // A popType of 1 reports event 1 when the card is built, and 2 reports event 2 only on
        // click. Other values report nothing.
        if (1 == item.popType) {
            misBannerController.reportEvent(misParam, 1);
        }
        final BannerSingleCardModel cardModel = new BannerSingleCardModel();

        // Only items with a link get a listener; a null listener later makes the card not
        // clickable.
        if (!StringHelper.isEmpty(item.link)) {
            cardModel.clickListener = new ISingleCardView.OnBannerClickListener() {
                @Override
                public void onBannerClick() {
                    openWebPage(item.link, null);
                    if (2 == item.popType) {
                        misBannerController.reportEvent(misParam, 2);
                    }
                }
            };
        } else {
            cardModel.clickListener = null;
        }

        String imgUrl = item.getHomeMisCardImage();
        // A non-empty image URL loads a bitmap asynchronously. Otherwise a text card with the
        // item's content is added right away.
        if (!StringHelper.isEmpty(imgUrl)) {
            Glide.with(mContext)
                    .using(new GlideModelLoader(mContext))
                    .load(new GlideUrl(imgUrl))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            showBitmapCard(resource, glideAnimation);
                        }

                        public void showBitmapCard(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // A null bitmap, or one with zero width or height, is dropped and no
                            // card is added.
                            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                                return;
                            }
                            cardModel.bitmap = bitmap;
                            cardModel.type = BannerSingleCardModel.TYPE.IMAGE;
                            cardModel.activityId = item.activityId;
                            // The card is clickable only when a link listener was set above, and
                            // it can be closed.
                            cardModel.clickable = cardModel.clickListener != null;
                            cardModel.closable = true;

                            ((IBannerContainerView) mView).addCard(cardModel);
                        }
                    });
        } else {
            cardModel.type = BannerSingleCardModel.TYPE.TEXT_NO_TITLE;
            cardModel.content = item.content;
            cardModel.clickable = cardModel.clickListener != null;
            cardModel.closable = true;
            ((IBannerContainerView) mView).addCard(cardModel);
        }
    }

    /**
     * Builds the page URL from the link and the optional extras through OfoH5Url and turns off
     * caching. It then starts the web activity with the model under the web_view_model extra.
     */
    private void openWebPage(final String url, final HashMap<String, Object> extraParams) {
        String oldUrl = url;
        WebViewModel model = new WebViewModel();
        model.url = OfoH5Url.getUrl(mContext, oldUrl, extraParams);
        model.isSupportCache = false;

        Intent intent = new Intent(mContext, FusionWebActivity.class);
        intent.putExtra("web_view_model", model);
        startActivity(intent);
    }
}
