/*
 * Shows Mis banner entries at the end of an ofo ride, and opens a banner's link in a web page when
 * it is tapped. onAdd either publishes "event_goto_pay_entrance" on "end_service" or loads
 * banners. Banners come from OfoMisBannerController, and each image is fetched with Glide. An item
 * is added only once its bitmap is ready. bannerItems and bannerItemMap are shared between those
 * image callbacks and onItemClick, which maps a tapped item back to its banner model.
 */
package com.didi.bike.components.operatingactivity.presenter.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.bike.R;
import com.didi.bike.components.ofomis.OfoMisBannerController;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.component.misoperation.model.MisBannerItemModel;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityIcons;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityItem;
import com.didi.onecar.component.operatingactivity.presenter.BaseOperatingActivityPresenter;
import com.didi.onecar.component.operatingactivity.view.IOperatingActivityContainer;
import com.didi.onecar.utils.ConfigUtil;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfoOperatingActivityPresenter extends BaseOperatingActivityPresenter {

    private Dialog dialog;
    private ArrayList<OperatingActivityItem> bannerItems = new ArrayList<>();
    /**
     * Keyed by the item objects created in loadBannerImage, so the clicked item must be one of
     * those instances to find its model.
     */
    private Map<OperatingActivityItem,MisBannerItemModel> bannerItemMap = new HashMap<>();
    private OfoMisBannerController misBannerController;
    /**
     * Read once when the presenter is constructed. A later order change is not picked up.
     */
    private OfoOrder currentOrder = OfoOrderHelper.getOrder();

    public OfoOperatingActivityPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onIconsReady(OperatingActivityIcons icons) {
        //do nothing
    }

    @Override
    public void onItemClick(OperatingActivityItem item) {
        MisBannerItemModel misBannerItemModel = bannerItemMap.get(item);
        // A banner without a link does nothing on tap and is not tracked.
        if (misBannerItemModel != null && !TextUtils.isEmpty(misBannerItemModel.link)) {
            openH5Page(misBannerItemModel.link);
            TrackUtil.trackEvent("ofoend_misicon_ck");
        }
    }

    private void openH5Page(String url) {
        WebViewModel model = new WebViewModel();
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("pageFrom", "didi");
        // orderNum is an empty string when there is no current order, as getOrderId returns.
        extraData.put("orderNum", getOrderId());
        model.url = OfoH5Url.getUrl(mContext,url, extraData);
        model.isSupportCache = false;
        Intent intent = new Intent(mContext, FusionWebActivity.class);
        intent.putExtra("web_view_model", model);
        startActivity(intent);
    }

    @Override
    public void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        // The panel hands over to the pay entrance when there is no order, when banners are
        // switched off in config, or when no banner data comes back.
        if(currentOrder == null || ConfigUtil.isMisBannerDisabled()){
            doPublish("end_service", "event_goto_pay_entrance");
        } else {
            if (!loadBanners()) {
                doPublish("end_service", "event_goto_pay_entrance");
            } else {
                String title = BikeResourceUtil.getString(mContext, R.string.car_circle_banner_title);
                ((IOperatingActivityContainer) mView).setTitle(title);
            }
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private boolean loadBanners() {
        // Clearing first keeps items from an earlier load from mixing with new ones.
        bannerItems.clear();
        bannerItemMap.clear();
        if (currentOrder != null) {
            return fetchBanners();
        }
        return false;
    }

    private boolean fetchBanners() {
        List<MisBannerItemModel> mMisBannerItemModels = null;
        boolean hasData = false;
        com.didi.onecar.component.misoperation.MisBannerRequest request = com.didi.onecar.component.misoperation.MisBannerRequest.create(309, "didipas_running_bottom");
        if (misBannerController == null) {
            misBannerController = new OfoMisBannerController(mContext);
        }
        // hasData becomes true as soon as the controller returns a non-empty list, even if no
        // image loads later. In that case the title is set while the item list stays empty.
        if ((mMisBannerItemModels = misBannerController.getBannerItems(request)) != null
                && mMisBannerItemModels.size() > 0) {
            for (MisBannerItemModel misBannerItemModel : mMisBannerItemModels) {
                loadBannerImage(misBannerItemModel);
                // After the loop, request.activityId holds the last banner's activityId.
                request.activityId = misBannerItemModel.activityId;
            }
            hasData = true;
        }
        return hasData;
    }

    /**
     * Banners with no image are skipped. Glide loads asynchronously, so items are appended as
     * their bitmaps arrive and the whole list is pushed to the view each time. With three banners,
     * the view is updated three times.
     */
    private void loadBannerImage(final MisBannerItemModel item) {
        if (item != null && !TextUtils.isEmpty(item.image)) {
            Glide.with(mContext).load(item.image).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    final OperatingActivityItem bikeOpItem = new OperatingActivityItem(resource, item.content);
                    bannerItemMap.put(bikeOpItem,item);
                    bannerItems.add(bikeOpItem);
                    ((IOperatingActivityContainer) mView).setItems(bannerItems);
                }
            });
        }
    }


    @Override
    public String getOrderId() {
        // Returns an empty string, not null, when there is no order.
        return currentOrder != null ? currentOrder.getOid() : "";
    }
}
