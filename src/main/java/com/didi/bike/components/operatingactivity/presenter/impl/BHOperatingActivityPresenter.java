/*
 * Shows a single red-envelope share icon at the end of an e-bike trip, but only when the
 * end-service view model holds gift data. Tapping the icon opens a WeChat share sheet for that
 * gift. onAdd reads the TriggerGiftData once and caches it, and onItemClick builds the share
 * content from that cached value. onRemove closes any share sheet that is still open. Closing the
 * panel does nothing, and no order id is reported.
 */
package com.didi.bike.components.operatingactivity.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.endservice.EndServiceActivityViewModel;
import com.didi.bike.ebike.data.market.TriggerGiftData;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityIcons;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityItem;
import com.didi.onecar.component.operatingactivity.presenter.BaseOperatingActivityPresenter;
import com.didi.onecar.component.operatingactivity.view.IOperatingActivityContainer;
import com.didi.onekeyshare.ShareBuilder;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.fragment.ShareFragment;

import java.util.ArrayList;
import java.util.List;

public class BHOperatingActivityPresenter extends BaseOperatingActivityPresenter {
    /**
     * Gift data captured in onAdd. The icon is added only when this is non-null, so onItemClick
     * relies on onAdd having set it.
     */
    private TriggerGiftData triggerGiftData;
    /**
     * The share sheet currently shown, kept so that a repeat tap or removal of the panel can
     * dismiss it.
     */
    private ShareFragment shareFragment;
    public BHOperatingActivityPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onIconsReady(OperatingActivityIcons icons) {
        //do nothing
    }

    @Override
    public void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // The view model is looked up through the host, so it holds whatever the end-service
        // screen stored there. Only its value at this moment is read, and later changes are not
        // observed.
        EndServiceActivityViewModel endServiceActivityViewModel = ViewModelGenerator.getViewModel(getHost(), EndServiceActivityViewModel.class);
        triggerGiftData = endServiceActivityViewModel.getTriggerGiftData().getValue();
        if(triggerGiftData != null){
            String userShareTitle = mContext.getString(R.string.bh_share);
            ((IOperatingActivityContainer) mView).setTitle(userShareTitle);
            setMode(IOperatingActivityContainer.Mode.Icons);
            ArrayList<OperatingActivityItem> items = new ArrayList<>();
            OperatingActivityItem item = new OperatingActivityItem(
                    R.drawable.share_icon_red_envelope_nor,
                    R.string.bh_share_redpacket);
            items.add(item);
            setItems(items);
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // isAdded avoids dismissing a sheet that was never shown or is already detached.
        if(shareFragment != null && shareFragment.isAdded()){
            shareFragment.dismiss();
        }
    }

    @Override
    public void onClose() {
        //no op
    }

    @Override
    public String getOrderId() {
        return null;
    }

    @Override
    public void onItemClick(OperatingActivityItem item) {
        // An earlier sheet is closed first, so repeated taps never stack two share sheets.
        if(shareFragment != null && shareFragment.isAdded()){
            shareFragment.dismiss();
        }
        // content is passed twice, once as the share body and once as the SMS text.
        ShareInfo shareInfo = buildShareInfo(
                triggerGiftData.url,
                triggerGiftData.title,
                triggerGiftData.content,
                triggerGiftData.content,
                triggerGiftData.icon
        );
        shareFragment = ShareBuilder.buildShare((FragmentActivity) mContext, shareInfo,
                new ICallback.IPlatformShareCallback() {
                    @Override
                    public void onComplete(SharePlatform platform) {

                    }

                    @Override
                    public void onError(SharePlatform platform) {

                    }

                    @Override
                    public void onCancel(SharePlatform platform) {

                    }
                });
    }

    /**
     * Sharing is limited to WeChat chat and Moments. smsContent still fills smsMessage even though
     * SMS is not in the platform list.
     */
    private ShareInfo buildShareInfo(String url, String title, String content, String smsContent, String imgUrl) {
        List<SharePlatform> platformList = new ArrayList<>();
        platformList.add(SharePlatform.WXCHAT_PLATFORM);
        platformList.add(SharePlatform.WXMOMENTS_PLATFORM);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = title;
        shareInfo.content = content;
        shareInfo.url = url;
        shareInfo.imageUrl = imgUrl;
        shareInfo.platforms = platformList;
        shareInfo.smsMessage = smsContent;
        return shareInfo;
    }
}
