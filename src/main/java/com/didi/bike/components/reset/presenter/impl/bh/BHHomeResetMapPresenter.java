/*
 * Reset-map presenter for ebike page 1001. On each registration it centers the map on the
 * departure point, and later it fits the map to region points arriving through ResetMapViewModel.
 * Like BHCommonResetMapPresenter, it observes the best-include and padding LiveData in onAdd and
 * toggles the best-view listener with onBackHome, onLeaveHome and onRemove. Unlike that class,
 * registering also triggers an immediate refresh, and its region fit falls back to
 * DepartureViewModel's address rather than the device location. A reset click also clears the
 * selected bike in BikeClickViewModel and logs a trace event.
 */
package com.didi.bike.components.reset.presenter.impl.bh;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapflow.biz.DepartureViewModel;
import com.didi.bike.ebike.biz.home.BikeClickViewModel;
import com.didi.bike.ebike.biz.home.ResetBestData;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.utils.PixUtil;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.CollectionUtil;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.AddressUtil;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

import java.util.List;

/**
 * 首页的地图复位
 */
public class BHHomeResetMapPresenter extends BaseResetMapPresenter {

    private static final double ZOOM_FAR = 20;
    private static final double ZOOM_MID = 17;
    private static final double ZOOM_NEAR = 14.7;

    public BHHomeResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        ResetMapViewModel viewModel = ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class);
        viewModel.getResetBestInclude().observe(getParent(), bestViewObserver);
        viewModel.getResetPadding().observe(getParent(), paddingObserver);
        // Registration refreshes once, so the map is centered as soon as the presenter is added.
        registerBestView();
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        // Returning home re-registers and, through registerBestView, recenters on the departure
        // point.
        super.onBackHome(bundle);
        //回到首页的时候，重新订阅监听。
        registerBestView();
    }

    @Override
    protected void onLeaveHome() {
        // Leaving home only unregisters; no refresh is published.
        super.onLeaveHome();
        // 首页的 Presenter 不在首页时，把监听去掉
        unregisterBestView();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unregisterBestView();
    }


    //==========================本页私有======================================

    private Observer<MapOptimalStatusOptions.Padding> paddingObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object padding) {
            applyPadding((MapOptimalStatusOptions.Padding) padding);
        }

        public void applyPadding(@Nullable MapOptimalStatusOptions.Padding padding) {
            setPadding(padding);
        }
    };

    private Observer<ResetBestData> bestViewObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object resetBestData) {
            onBestDataChanged((ResetBestData) resetBestData);
        }

        public void onBestDataChanged(@Nullable ResetBestData resetBestData) {
            if (resetBestData != null && resetBestData.addrs != null) {
                showBestRegions(resetBestData.addrs, resetBestData.zoomCenter);
            }
        }
    };

    /**
     * 注册精细化订阅
     */
    private void registerBestView() {
        // Each call registers and then publishes refreshBestView(false), so onAdd and every return
        // home repeat both steps in that order.
        registerBestViewListener();

        //初始化刷新一次
        refreshBestView(false);
    }

    /**
     * 解除精细化订阅
     */
    private void unregisterBestView() {
        unRegisterBestViewListener();
    }

    /**
     * 是否需要再次订阅
     */
    protected boolean isReSubscribe() {
        return true;
    }

    /**
     * 刷新精细化数据
     *
     * @param centerIsCar true：以当前定位点为中心；false：以起点为中心
     */
    protected void refreshBestView(boolean centerIsCar) {
        // Example: with no stored departure point, false centers on the current location but
        // leaves centerOnLocation false, while true always uses the current location with
        // centerOnLocation true. includePoints is not cleared, so points from an earlier
        // showBestRegions remain.
        mModel.includeTags.clear();
        mModel.animate = true;

        //中心点：起点，没有起点时用当前定位点
        if (!centerIsCar) {
            LatLng departureLatLng = DepartureLocationStore.getInstance().getDepartureLatLng();
            if (departureLatLng == null) {
                departureLatLng = LocationController.getInstance().getCurrentLatLng(mContext);
            }
            mModel.zoomCenter = departureLatLng;
            mModel.centerOnLocation = false;
        } else {
            LatLng latLng = LocationController.getInstance().getCurrentLatLng(mContext);
            mModel.zoomCenter = latLng;
            mModel.centerOnLocation = true;
        }

        doPublishBestView();
    }

    /**
     * Fits the map to the given region points with vertical padding; it returns without publishing
     * when the list is empty or there is no current address.
     */
    private void showBestRegions(List<LatLng> latLngs, boolean centerIsCar) {
        if (CollectionUtil.isEmpty(latLngs)){
            return;
        }
        if (AddressUtil.getCurrentAddress(mContext) == null) {
            return;
        }
        // With the flag set, the center is the stored departure point, or else the
        // DepartureViewModel address when it has one; if both are missing, or the flag is false,
        // zoomCenter becomes null.
        LatLng centerLatLng = null;
        if (centerIsCar) {
            centerLatLng = DepartureLocationStore.getInstance().getDepartureLatLng();
            if (centerLatLng == null) {
                // This fallback reads the departure LiveData's current value rather than the
                // device location used by BHCommonResetMapPresenter.
                DepartureViewModel viewModel = ViewModelGenerator.getViewModel(getHost(), DepartureViewModel.class);
                DepartureAddress departureAddress = (DepartureAddress) viewModel.getDeparture().getValue();
                if (departureAddress != null && departureAddress.getAddress() != null) {
                    centerLatLng = new LatLng(departureAddress.getAddress().latitude, departureAddress.getAddress().longitude);
                }
            }
        }

        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
        padding.top = PixUtil.dip2px(mContext, 60.0F);
        padding.bottom = padding.top;
        padding.left = 0;
        padding.right = padding.left;

        // Overwrites any padding set by the padding observer, and clears tags and points so that
        // only latLngs are fitted.
        mModel.padding = padding;
        mModel.zoomCenter = centerLatLng;
        mModel.animate = true;
        mModel.centerOnLocation = false;
        mModel.includeTags.clear();

        mModel.includePoints.clear();
        mModel.includePoints.addAll(latLngs);

        doPublishBestView();
    }

    public boolean useMapFlow() {
        return false;
    }

    @Override
    public void onResetClick() {
        // The base reset runs first; then the selected bike is cleared by posting null, which
        // LiveData delivers later on the main thread.
        super.onResetClick();

        BikeClickViewModel bikeClickViewModel = ViewModelGenerator.getViewModel(getHost(),
                BikeClickViewModel.class);
        bikeClickViewModel.getBikeInfoBHLiveData().postValue(null);

        BHTrace.trace("ebike_p_home_reset_ck");
    }
}
