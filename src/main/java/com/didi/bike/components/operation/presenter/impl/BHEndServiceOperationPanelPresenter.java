/*
 * Fills the end-of-ride operation panel for BH orders and opens the repair, customer-service or
 * share screen on click. When the presenter is added, it gets EndServiceActivityViewModel from the
 * host, observes the trigger-gift LiveData and builds the item list; each later gift change
 * rebuilds the list. A gift with a non-empty activityId is cached in triggerGiftData and puts the
 * red-packet item first. That cached gift later supplies the share content. The share fragment is
 * kept in a field so that a new share, or removal of the presenter, dismisses any sheet still
 * attached.
 */
package com.didi.bike.components.operation.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.operation.model.BHOperation;
import com.didi.bike.ebike.biz.endservice.EndServiceActivityViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.market.TriggerGiftData;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.ofo.business.activity.BikeBaseWebActivity;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.component.operation.model.OperationType;
import com.didi.onecar.component.operation.presenter.OperationPanelPresenter;
import com.didi.onecar.component.operation.view.IOperationPanelView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onekeyshare.ShareBuilder;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.fragment.ShareFragment;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;
import java.util.List;

public class BHEndServiceOperationPanelPresenter extends OperationPanelPresenter {

    private EndServiceActivityViewModel viewModel;
    /**
     * Holds the last gift with a non-empty activityId. It is not cleared when a later gift lacks
     * one, but the red-packet item is dropped from the list.
     */
    private TriggerGiftData triggerGiftData;
    private ShareFragment shareFragment;

    public BHEndServiceOperationPanelPresenter(BusinessContext context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // The view model must exist before observing. refreshOperationItems then reads its current
        // value directly, so items are shown right away.
        viewModel = ViewModelGenerator.getViewModel(getHost(),
                EndServiceActivityViewModel.class);
        viewModel.getTriggerGiftData().observe(getHost(), giftObserver);
        refreshOperationItems();

    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // isAdded keeps dismiss from running on a fragment that is not attached.
        if (shareFragment != null && shareFragment.isAdded()) {
            shareFragment.dismiss();
        }
    }

    /**
     * Ignores the value it receives and rereads the LiveData inside refreshOperationItems, so the
     * items always follow the current value.
     */
    private Observer<TriggerGiftData> giftObserver = new Observer<TriggerGiftData>() {
        @Override
        public void onChanged(@Nullable TriggerGiftData triggerGiftData) {
            onTriggerGiftChanged(triggerGiftData);
        }

        public void onTriggerGiftChanged(@Nullable TriggerGiftData triggerGiftData) {
            refreshOperationItems();
        }
    };


    /**
     * 刷新操作栏
     */
    private void refreshOperationItems() {
        // Example: a gift with activityId set gives [red packet, repair, custom service]; a null
        // gift or an empty activityId gives [repair, custom service].
        List<OperationType> types = new ArrayList<>();
        TriggerGiftData data = viewModel.getTriggerGiftData().getValue();
        if (data != null && !TextUtils.isEmpty(data.activityId)) {
            triggerGiftData = data;
            types.add(BHOperation.OP_RED_PACKET);
        }
        types.add(BHOperation.OP_REPAIR_ICON);
        types.add(BHOperation.OP_CUSTOM_SERVICE_ICON);
        ((IOperationPanelView) mView).setOperationItems(types);
    }

    @Override
    protected void handleServiceId(int serviceId) {

    }

    @Override
    protected String getOrderId() {
        // The order id comes from the BH order manager singleton, not from the payment entrance.
        return BHOrderManager.getInstance().getOrder().getOrderId();
    }

    @Override
    public void onItemClick(OperationType type, boolean isEnable) {
        super.onItemClick(type, isEnable);
        // Items are matched by identity against the same BHOperation constants added in
        // refreshOperationItems.
        if (type == BHOperation.OP_REPAIR_ICON) {
            State state = BHOrderManager.getInstance().getOrder().getState();
            // The Pay state records no trace. Only Paid and Closed trace, each with its own event
            // name.
            if (state != State.Pay) {
                if (state == State.Paid) {
                    BHTrace.EndSerivce.trace("ebike_p_orderEnd_customService_ck");

                } else if (state == State.Closed) {
                    BHTrace.EndSerivce.trace("ebike_p_orderPayed_customService_ck");
                }
            }
            WebViewModel vmodel = new WebViewModel();
            Order order = BHOrderManager.getInstance().getOrder();
            // With no order nothing opens. The page URL combines bike id, order id and the
            // location parameters.
            if (order != null) {
                vmodel.url = BHH5Util.getRepair(order.bikeId,
                        order.getOrderId(), LocationController.getLocationParam(mContext));
                vmodel.isSupportCache = false;
                vmodel.isPostBaseParams = false;
                Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
                intent.putExtra("web_view_model", vmodel);
                startActivity(intent);
            }

        } else if (type == BHOperation.OP_CUSTOM_SERVICE_ICON) {
            //客服
            State state = BHOrderManager.getInstance().getOrder().getState();
            if (state != State.Pay) {
                if (state == State.Paid) {
                    BHTrace.EndSerivce.trace("ebike_p_orderEnd_repair_ck");

                } else if (state == State.Closed) {
                    BHTrace.EndSerivce.trace("ebike_p_orderPayed_repair_ck");
                }
            }
            WebViewModel webViewModel = new WebViewModel();
            // Here the token comes from LoginFacade and the coordinates come from the map
            // service's location info.
            LocationInfo locationInfo = ServiceManager.getInstance().getService(mContext, MapService.class).getLocationInfo();
            webViewModel.url = BHH5Util.getCustomServiceOrder(LoginFacade.getToken(), locationInfo.lat, locationInfo.lng, BHOrderManager.getInstance().getOid());
            webViewModel.isSupportCache = false;
            webViewModel.isPostBaseParams = false;
            Intent intent = new Intent(mContext, BikeBaseWebActivity.class);
            intent.putExtra("web_view_model", webViewModel);
            startActivity(intent);
        } else if (type == BHOperation.OP_RED_PACKET) {
            // The previous share sheet is dismissed before a new one is built, so the field holds
            // at most one.
            if (shareFragment != null && shareFragment.isAdded()) {
                shareFragment.dismiss();
            }
            // The gift's content is passed as both the description and the SMS message.
            ShareInfo shareInfo = buildShareInfo(triggerGiftData.url,
                    triggerGiftData.title, triggerGiftData.content, triggerGiftData.content, triggerGiftData.icon);
            // The cast requires mContext to be a FragmentActivity. The callbacks take no action on
            // completion, error or cancel.
            shareFragment = ShareBuilder.buildShare((FragmentActivity) mContext, shareInfo, new ICallback.IPlatformShareCallback() {
                @Override
                public void onComplete(SharePlatform sharePlatform) {

                }

                @Override
                public void onError(SharePlatform sharePlatform) {
                }

                @Override
                public void onCancel(SharePlatform sharePlatform) {
                }
            });

        }
    }

    /**
     * Copies the arguments into a ShareInfo whose platform list has exactly two entries, WX chat
     * and WX moments.
     */
    private ShareInfo buildShareInfo(String url, String title, String desc, String smsContent, String imageUrl) {
        List<SharePlatform> platforms = new ArrayList<>();
        platforms.add(SharePlatform.WXCHAT_PLATFORM);
        platforms.add(SharePlatform.WXMOMENTS_PLATFORM);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = title;
        shareInfo.content = desc;
        shareInfo.url = url;
        shareInfo.imageUrl = imageUrl;
        shareInfo.platforms = platforms;
        shareInfo.smsMessage = smsContent;
        return shareInfo;
    }
}
