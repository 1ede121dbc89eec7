/*
 * Draws the operating regions for the current city and centers the map on the user's position when
 * the presenter is added. It then posts every region vertex to the shared ResetMapViewModel, so
 * the map can fit its best view around all of them.
 */
package com.didi.bike.components.mapline.display;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapline.BHBaseMapLinePresenter;
import com.didi.bike.ebike.biz.home.ResetBestData;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图显示线路控制器
 */

public class BHMapDisplayPresenter extends BHBaseMapLinePresenter {

    public BHMapDisplayPresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // 显示运营区域
        showOperateRegion();
        ((IMapLineView) mView).locateCurrentPosition();
        // Posting happens only after the view has been asked to locate the current position.
        publishOperateRegions();
    }

    private void publishOperateRegions() {
        int cityId = LocationController.getCityId(mContext);
        // getRegions is inherited from BHBaseMapLinePresenter. A null or empty result skips the
        // post entirely, leaving the previous best-view include untouched.
        ArrayList<BHLatLng[]> list = getRegions(mContext, cityId);
        if (list != null && !list.isEmpty()) {
            List<LatLng> includeList = new ArrayList<>();
            // All polygons are flattened into one point list; for example, two regions of 4 and 5
            // vertices give 9 points.
            for (BHLatLng[] arr : list) {
                for (BHLatLng latLng : arr) {
                    LatLng latlng = new LatLng(latLng.latitude, latLng.longitude);
                    includeList.add(latlng);
                }
            }
            ViewModelGenerator.getViewModel(getHost(),
                    ResetMapViewModel.class).getResetBestInclude().postValue(
                    ResetBestData.newResetBestData(includeList));
        }
    }
}
