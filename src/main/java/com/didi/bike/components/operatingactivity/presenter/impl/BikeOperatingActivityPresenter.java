/*
 * Fills the end-of-trip operating panel for the HTW bike flow from HTWTripActivityViewModel. onAdd
 * picks one of two modes: share mode builds one item per ShareConfig, and activity mode builds one
 * item per IconConfig. Both modes load icons through a TaskExecutor of ScannerIconLoadTask and
 * call setItems only when the results arrive. A tap shares the matching config when sharing is
 * enabled, and otherwise opens the item's url in FusionWebActivity. Share mode is checked first,
 * so it wins when both flags are set.
 */
package com.didi.bike.components.operatingactivity.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.htw.biz.endservice.HTWTripActivityViewModel;
import com.didi.bike.htw.biz.icons.IconTextPair;
import com.didi.bike.htw.biz.icons.ScannerIconLoadTask;
import com.didi.bike.htw.biz.icons.TaskExecutor;
import com.didi.bike.htw.data.pay.BikeEndTripActivity;
import com.didi.bike.htw.data.pay.IconConfig;
import com.didi.bike.htw.data.pay.ShareConfig;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityIcons;
import com.didi.onecar.component.operatingactivity.model.OperatingActivityItem;
import com.didi.onecar.component.operatingactivity.presenter.BaseOperatingActivityPresenter;
import com.didi.onecar.component.operatingactivity.view.IOperatingActivityContainer;
import com.didi.onekeyshare.ShareBuilder;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.fragment.ShareFragment;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

import java.util.ArrayList;
import java.util.List;

public class BikeOperatingActivityPresenter extends BaseOperatingActivityPresenter {

    /**
     * Set in onAdd and read again on every click, so onItemClick needs onAdd to have run first.
     */
    private HTWTripActivityViewModel tripViewModel;
    private ShareFragment shareFragment;

    public BikeOperatingActivityPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onIconsReady(OperatingActivityIcons icons) {
        //do nothing
    }

    @Override
    public String getOrderId() {
        return null;
    }

    @Override
    public void onItemClick(OperatingActivityItem item) {
        // The mode is read again at click time rather than remembered from onAdd.
        if(tripViewModel.isShareEnable()){
            shareTrip(item.url);
        }else{
            openWebPage(item.url);
        }

    }

    private void shareTrip(String url){
        if(shareFragment != null && shareFragment.isAdded()){
            shareFragment.dismiss();
        }
        // Reads the trip's current value. The clicked url is the ShareConfig url that
        // loadShareIcons stored on the item, and findShareConfig maps it back to that config. If
        // nothing matches, no sheet is shown.
        BikeEndTripActivity trip = tripViewModel.getData().getValue();
        ShareConfig shareConfig = trip.findShareConfig(url);
        if(shareConfig != null){
            // content is passed twice, once as the share body and once as the SMS message.
            ShareInfo shareInfo = buildShareInfo(
                    shareConfig.url,
                    shareConfig.title,
                    shareConfig.content,
                    shareConfig.content,
                    shareConfig.icon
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
    }

    /**
     * Sharing is limited to WeChat chat and Moments. smsContent goes to smsMessage even though SMS
     * is not one of the platforms.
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

    /**
     * Opens the url in FusionWebActivity with caching turned off. The model travels under the
     * "web_view_model" extra.
     */
    private void openWebPage(String url){
        WebViewModel model = new WebViewModel();
        model.url = url;
        model.isSupportCache = false;
        Intent intent = new Intent(mContext, FusionWebActivity.class);
        intent.putExtra("web_view_model", model);
        startActivity(intent);
    }

    @Override
    public void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        tripViewModel = ViewModelGenerator.getViewModel(getHost(), HTWTripActivityViewModel.class);
        // When neither flag is set, no title, mode or items are applied here.
        if(tripViewModel.isShareEnable()){
            loadShareIcons(tripViewModel);
        }else if(tripViewModel.isActivityEnable()){
            loadIconConfigs(tripViewModel);
        }
    }

    /**
     * Items are created up front, one per share config, with the text set and the icon null. When
     * the icons load, that same list is filled with drawables, so the item order and the task
     * order must stay the same. An empty title falls back to "".
     */
    private void loadShareIcons(HTWTripActivityViewModel tripViewModel) {
        final BikeEndTripActivity trip = tripViewModel.getData().getValue();
        String title = TextUtils.isEmpty(trip.title) ? "" : trip.title;
        ((IOperatingActivityContainer) mView).setTitle(title);
        setMode(IOperatingActivityContainer.Mode.Icons);

        final ArrayList<OperatingActivityItem> items = new ArrayList<>();
        TaskExecutor<IconTextPair> executor = new TaskExecutor<>();
        for (ShareConfig config : trip.shareConfigs) {
            OperatingActivityItem item = new OperatingActivityItem();
            item.url = config.url;
            item.icon = null;
            item.text = config.iconName;
            items.add(item);
            executor.addTask(new ScannerIconLoadTask(config.iconName, config.iconUrl, config.iconName));
        }
        executor.execute(mContext, new TaskExecutor.ResultCallback<IconTextPair>() {

            @Override
            public void onPostResult(List<IconTextPair> result) {
                // Results are matched to items by index. With three configs, result 0 sets the
                // icon of items[0], result 1 sets items[1], and so on. An empty result list means
                // setItems is never called.
                if (result.size() > 0) {
                    for (int i =0;i<result.size();i++) {
                        IconTextPair iconTextPair = result.get(i);
                        OperatingActivityItem item = items.get(i);
                        item.icon = iconTextPair.drawalbe;
                    }

                    setItems(items);
                }
            }
        });
    }

    /**
     * Unlike share mode, items are created only after loading. Each one combines a result's
     * drawable and title with the jumpUrl of the IconConfig at the same index.
     */
    private void loadIconConfigs(HTWTripActivityViewModel tripViewModel) {
        final BikeEndTripActivity trip = tripViewModel.getData().getValue();
        String title = TextUtils.isEmpty(trip.title) ? "" : trip.title;
        ((IOperatingActivityContainer) mView).setTitle(title);
        setMode(IOperatingActivityContainer.Mode.Icons);

        final ArrayList<OperatingActivityItem> items = new ArrayList<>();
        TaskExecutor<IconTextPair> executor = new TaskExecutor<>();
        for (IconConfig config : trip.iconConfigs) {
            executor.addTask(new ScannerIconLoadTask(config.iconName, config.iconUrl, config.iconName));
        }
        executor.execute(mContext, new TaskExecutor.ResultCallback<IconTextPair>() {
            @Override
            public void onPostResult(List<IconTextPair> result) {
                // An empty result shows nothing. Result i is tied to trip.iconConfigs.get(i), so
                // with two configs, result 1 takes the second config's jumpUrl.
                if (result.size() > 0) {
                    for (int i =0;i<result.size();i++) {
                        IconTextPair iconTextPair = result.get(i);
                        OperatingActivityItem item = new OperatingActivityItem(trip.iconConfigs.get(i).jumpUrl, iconTextPair.drawalbe, iconTextPair.title);
                        items.add(item);
                    }
                    setItems(items);
                }
            }
        });
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

}
