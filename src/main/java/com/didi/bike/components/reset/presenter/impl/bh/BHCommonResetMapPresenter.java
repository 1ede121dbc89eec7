/*
 * Reset-map presenter used for every ebike page id without a dedicated presenter; it fits the map
 * to region points delivered through ResetMapViewModel. onAdd observes the view model's
 * best-include and padding LiveData for the parent's lifecycle. The best-view listener is
 * registered on add and on return home, and unregistered on leaving home and on removal. Each
 * refresh writes into the inherited mModel and then calls doPublishBestView to push it to the map.
 */
package com.didi.bike.components.reset.presenter.impl.bh;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.home.ResetBestData;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.utils.PixUtil;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.CollectionUtil;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.AddressUtil;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

import java.util.List;

/**
 * 一键回原位最佳视野
 */
public class BHCommonResetMapPresenter extends BaseResetMapPresenter {

    public BHCommonResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        // The view model is looked up through the host, while the observers are bound to
        // getParent(), so their callbacks stop when the parent's lifecycle ends.
        ResetMapViewModel viewModel = ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class);
        viewModel.getResetBestInclude().observe(getParent(), bestViewObserver);
        viewModel.getResetPadding().observe(getParent(), paddingObserver);

        // Registered once here; onBackHome registers again after onLeaveHome has removed it.
        registerBestView();
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);

        //回到首页的时候，重新订阅监听。
        registerBestView();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();

        // 离开首页时，把监听去掉
        unregisterBestView();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Removal also drops the listener, covering a presenter removed without leaving home
        // first.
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

    /**
     * Ignores null data and data whose addrs is null; otherwise it passes the points and the
     * zoomCenter flag to showBestRegions.
     */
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
        registerBestViewListener();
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
        // Sets only the center: with false, the center is the stored departure point, falling back
        // to the current location; with true, it is the current location and centerOnLocation is
        // set. Only tags are cleared, so includePoints left by an earlier showBestRegions stay in
        // the model.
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

    //运营提供的区域模型
    private void showBestRegions(List<LatLng> latLngs, boolean centerIsCar) {
        // Returns without publishing when the list is empty or no current address is known, so the
        // previous view stays.
        if (CollectionUtil.isEmpty(latLngs)){
            return;
        }
        if (AddressUtil.getCurrentAddress(mContext) == null) {
            return;
        }
        // With the flag true, the center is the departure point, or the current location when none
        // is stored; with the flag false, zoomCenter is set to null.
        LatLng centerLatLng = null;
        if (centerIsCar) {
            centerLatLng = DepartureLocationStore.getInstance().getDepartureLatLng();
            if (centerLatLng == null) {
                centerLatLng = LocationController.getInstance().getCurrentLatLng(mContext);
            }
        }

        // Padding is 60dp, converted by PixUtil.dip2px, at top and bottom with none at the sides;
        // it overwrites whatever mModel.padding the padding observer had set.
        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
        padding.top = PixUtil.dip2px(mContext, 60.0F);
        padding.bottom = padding.top;
        padding.left = 0;
        padding.right = padding.left;

        mModel.padding = padding;
        mModel.zoomCenter = centerLatLng;
        mModel.animate = true;
        mModel.centerOnLocation = false;
        mModel.includeTags.clear();

        // The include set is replaced, not merged: old points are cleared before the region points
        // are added.
        mModel.includePoints.clear();
        mModel.includePoints.addAll(latLngs);

        // Tags were cleared above, so the published view fits only these region points.
        doPublishBestView();
    }

    public boolean useMapFlow() {
        return false;
    }

    @Override
    public void onResetClick() {
        super.onResetClick();
    }

}
