/*
 * Fills the on-service banner container for a bike order. When the presenter is added, it asks the
 * server for a fault summary of the order's vehicle. If the response asks for a tip and carries
 * non-empty text, that text becomes a single message card. Otherwise, or if the request fails, the
 * code falls back to an operations banner. For that it builds a banner controller once, hands a
 * city config load to a background task, and asks the controller for an item for a fixed slot. A
 * found item becomes an image card once Glide delivers a usable bitmap, or else a text card.
 * Clicking the card opens the item's link in a web activity and may report an event.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.bike.components.ofomis.OfoMisBannerController;
import com.didi.bike.components.ofomis.OfoMisOperationEngine;
import com.didi.bike.htw.data.fault.FaultSummaryReq;
import com.didi.bike.htw.data.fault.FaultSummaryResponse;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.onecar.component.banner.model.BannerSingleCardModel;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.singlecard.ISingleCardView;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.misoperation.MisOperationParam;
import com.didi.onecar.component.misoperation.model.MisBannerItemModel;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.TextMessageModel;
import com.didi.onecar.component.xpaneltopmessage.view.category.IXPanelMessageView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.GlideModelLoader;
import com.didi.onecar.utils.OneCarUtils;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.common.DDThreadPool;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

import java.util.HashMap;

/**
 * Both fields are created on the first fallback and then kept, so later calls reuse the same
 * controller and slot parameter. The parameter's activity id is overwritten with each fetched
 * item's id.
 */
public class BikeOnServiceBannerContainerPresenter extends AbsBannerContainerPresenter {
    private MisOperationParam misParam;
    private OfoMisBannerController misBannerController;

    public BikeOnServiceBannerContainerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // Only the fault request starts here; the operations banner can appear only through the
        // request's callbacks.
        requestFaultSummary();
    }

    private void requestFaultSummary() {
        FaultSummaryReq faultSummaryReq = new FaultSummaryReq();
        // The request is keyed on the bike id of the current order held by BikeOrderManager.
        faultSummaryReq.vehicleId = BikeOrderManager.getInstance().getOrder().bikeId;
        HttpManager.getInstance().performRequest(faultSummaryReq, new HttpCallback<FaultSummaryResponse>() {
            @Override
            public void onSuccess(FaultSummaryResponse result) {
                handleFaultSummary(result);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                // A failed request does not leave the container empty; it falls back to the
                // operations banner.
                showMisBanner();
            }

            public void handleFaultSummary(FaultSummaryResponse response){
                // Both conditions must hold. For example, showTip 1 with an empty summary, or
                // showTip 0 with text, both go to the operations banner instead.
                if (1 == response.showTip
                        && !TextUtils.isEmpty(response.summary)) {
                    showContentInFirstCard(response.summary, null);

                } else {
                    showMisBanner();
                }
            }
        });
    }


    /**
     * Adds one text card built from content and attaches the given listener, which may be null.
     * Empty or null content adds nothing. The only caller in this class passes a null listener.
     */
    public void showContentInFirstCard(final String content, final IXPanelMessageView.OnLayoutClickListener onClickListener) {
        if (!TextUtils.isEmpty(content)) {
            TextMessageModel cardModel = new TextMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
            cardModel.textModel = new AbsXPanelTopMessageModel.TextModel(content);
            cardModel.layoutClickListener = onClickListener;
            ((IBannerContainerView) mView).addCard(cardModel);
        }
    }

    private void showMisBanner() {
        // The controller and its config load are set up only once; later calls go straight to
        // asking for an item.
        if (null == misBannerController) {
            misBannerController = new OfoMisBannerController(mContext);
            /*
             * 配置一定要先加载进来
             */
            int cityid = LocationController.getCityId(mContext);
            // A city id of -1 is treated as unknown, so no config request is queued.
            if (cityid != -1) {
                final int cityIdThread = cityid;
                // The config request is handed to a background task instead of running on this
                // thread, and getBannerItem below does not wait for it.
                DDThreadPool.getInstance().addBkgTask(new Runnable() {
                    @Override
                    public void run() {
                        OfoMisOperationEngine.getInstance().requestMisConfig(mContext, cityIdThread);
                    }
                });

            }
        }

        if (misParam == null) {
            // The slot parameter is built once with fixed arguments and reused for every later
            // lookup and report.
            misParam = MisOperationParam.create(309, "didipas_running_banner", true);
        }

        final MisBannerItemModel item = misBannerController.getBannerItem(misParam);
        // No item for the slot means no card is added at all.
        if (item == null) {
            return;
        }

        // Storing the item's activity id on the shared parameter ties the later reportEvent calls
        // to this item.
        misParam.activityId = item.activityId;
        showMisBannerCard(item);
    }

    private void showMisBannerCard(final MisBannerItemModel item) {

        // popType decides when an event is reported. A value of 1 reports event 1 as soon as the
        // card is built, and 2 reports event 2 only on click. Other values report nothing.
        if (1 == item.popType) {
            misBannerController.reportEvent(misParam, 1);
        }
        final BannerSingleCardModel cardModel = new BannerSingleCardModel();

        // Only items with a link get a click listener. Without one the listener stays null, and
        // the card is later marked not clickable.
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

        // A non-empty image URL leads to an image card loaded asynchronously. Otherwise a text
        // card with the item's content is added at once.
        String imgUrl = item.getHomeMisCardImage();
        if (!StringHelper.isEmpty(imgUrl)) {
            // The card is added only from the Glide callback, so no card appears unless a bitmap
            // is delivered. The model and item are captured as finals for use there.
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
                            // A null bitmap, or one with zero width or height, is dropped without
                            // adding a card.
                            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                                return;
                            }
                            cardModel.bitmap = bitmap;
                            cardModel.type = BannerSingleCardModel.TYPE.IMAGE;
                            cardModel.activityId = item.activityId;
                            // clickable follows whether a link listener was set above.
                            cardModel.clickable = cardModel.clickListener != null;
                            cardModel.closable = true;
                            // The card is always closable, but whether its close button shows
                            // comes from OneCarUtils.
                            cardModel.showCloseButton = OneCarUtils.isBannerCloseButtonEnabled();
                            ((IBannerContainerView) mView).addCard(cardModel);
                        }
                    });
        } else {
            cardModel.type = BannerSingleCardModel.TYPE.TEXT_NO_TITLE;
            cardModel.content = item.content;
            cardModel.clickable = cardModel.clickListener != null;
            cardModel.closable = true;
            cardModel.showCloseButton = OneCarUtils.isBannerCloseButtonEnabled();
            ((IBannerContainerView) mView).addCard(cardModel);
        }
    }

    /**
     * Turns the raw link into the page URL through OfoH5Url with the optional extra parameters and
     * turns off web caching. It then starts the web activity with the model under the
     * web_view_model extra.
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
