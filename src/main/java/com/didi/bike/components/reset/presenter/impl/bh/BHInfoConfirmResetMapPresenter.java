/*
 * Reset-map presenter for ebike page 2011. It fits the map, without animation, to the departure
 * address and to every operator region polygon configured for the current city. It inherits the
 * observers and listener registration of BHCommonResetMapPresenter and replaces only the refresh
 * step. A reset click also logs a trace event.
 */
package com.didi.bike.components.reset.presenter.impl.bh;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.config.OpRegionConfig;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.address.address.entity.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息确认页的一键复位
 */

public class BHInfoConfirmResetMapPresenter extends BHCommonResetMapPresenter {

    public BHInfoConfirmResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    @Override
    protected void refreshBestView(boolean centerIsCar) {
        // Both tags and points are emptied so the fit is rebuilt from scratch; unlike the parent,
        // animate is set to false.
        mModel.includeTags.clear();
        mModel.includePoints.clear();

        mModel.includeTags.clear();
        mModel.animate = false;

        // 需要展示起点和区域，区域可能没有配置
        Address departureAddress = LocationController.getDepartureAddress();
        // Both coordinates must be strictly positive, so an address at zero or with a negative
        // latitude or longitude is skipped and zoomCenter keeps its previous value.
        if (departureAddress != null && departureAddress.latitude > 0 && departureAddress.longitude > 0) {
            LatLng departureLatLng = new LatLng(departureAddress.latitude, departureAddress.longitude);
            mModel.includePoints.add(departureLatLng);
            mModel.zoomCenter = departureLatLng;
        }

        //运营提供区域
        int cityId = LocationController.getCityId(mContext);
        // All vertices of all regions are flattened into one point list; e.g. regions of 4 and 6
        // vertices add 10 points. With no regions, only the departure point, if any, is fitted.
        ArrayList<BHLatLng[]> regions = getRegions(mContext, cityId);
        if (regions != null && !regions.isEmpty()) {
            // 展示全部区域
            List<LatLng> latLngs = new ArrayList<>();
            for (BHLatLng[] region : regions) {
                for (BHLatLng point : region) {
                    latLngs.add(new LatLng(point.latitude, point.longitude));
                }
            }
            for (LatLng latLng : latLngs) {
                mModel.includePoints.add(latLng);
            }
        }

        doPublishBestView();
    }

    /**
     * Returns null rather than an empty list when the city config has no regions; otherwise it
     * returns one coordinate array per region, in config order. The config returned for cityId is
     * dereferenced, so it must be non-null.
     */
    public ArrayList<BHLatLng[]> getRegions(Context context, int cityId) {
        final OpRegionConfig opRegionConfig = CityConfigManager.getInstance().getOpRegionConfig(context, cityId);
        ArrayList<BHLatLng[]> regionCoordinates = null;
        if (opRegionConfig.regions != null && opRegionConfig.regions.size() > 0) {
            regionCoordinates = new ArrayList<>();
            for (OpRegionConfig.Region region : opRegionConfig.regions) {
                regionCoordinates.add(region.coordinates);
            }

        }
        return regionCoordinates;
    }

    @Override
    public void onResetClick() {
        super.onResetClick();
        BHTrace.trace("ebike_p_unlock_reset_ck");
    }
}
