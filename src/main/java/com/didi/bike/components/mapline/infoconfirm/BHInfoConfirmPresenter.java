/*
 * Presenter for the ebike info-confirm map. When added, it draws the operating region and then
 * asks the map to fit every vertex of the current city's regions.
 */
package com.didi.bike.components.mapline.infoconfirm;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapline.BHBaseMapLinePresenter;
import com.didi.bike.ebike.biz.home.ResetBestData;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.mapline.base.b;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.List;

/**
 * ebike info confirmed map presenter
 */
public class BHInfoConfirmPresenter extends BHBaseMapLinePresenter {

    public BHInfoConfirmPresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // The region is drawn before the fit request is posted.
        showOperateRegion();

        ((b) mView).a();

        updateResetBestInclude();
    }


    // Fits the map view to all points of the city's operating regions
    private void updateResetBestInclude() {
        int cityId = LocationController.l(mContext);
        ArrayList<BHLatLng[]> regions = getRegions(mContext, cityId);
        // A null or empty region list posts nothing, so the map keeps whatever framing it already
        // has.
        if (regions != null && !regions.isEmpty()) {
            List<LatLng> bestInclude = new ArrayList<>();
            for (BHLatLng[] region : regions) {
                for (BHLatLng bhLatLng : region) {
                    // Every vertex of every polygon goes into one flat list, so two regions of 4
                    // and 5 points give 9 LatLngs.
                    bestInclude.add(new LatLng(bhLatLng.latitude, bhLatLng.longitude));
                }
            }
            ResetMapViewModel resetMapViewModel = ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class);
            // postValue hands the data to observers of the host-scoped ResetMapViewModel on the
            // main thread, and those observers perform the camera change.
            resetMapViewModel.getResetBestInclude().postValue(ResetBestData.newResetBestData(bestInclude));
        }
    }
}
