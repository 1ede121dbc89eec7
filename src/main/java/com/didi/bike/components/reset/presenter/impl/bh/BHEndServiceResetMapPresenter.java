/*
 * Reset-map presenter for the ebike end-of-service page. Whenever ResetMapViewModel publishes
 * best-view data, it refits the map to the start and end markers of the current order. The data
 * value itself is ignored and serves only as a trigger. Nothing is published while BHOrderManager
 * has no order.
 */
package com.didi.bike.components.reset.presenter.impl.bh;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.home.ResetBestData;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程结束时的一键复位
 */

public class BHEndServiceResetMapPresenter extends BaseResetMapPresenter {

    private List<LatLng> points;
    private Order order;

    public BHEndServiceResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        ResetMapViewModel viewModel = ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class);
        // The observer is anonymous and bound to the parent's lifecycle, so it cannot be removed
        // on its own and stays until that lifecycle ends.
        viewModel.getResetBestInclude().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object variable) {
                onBestViewChanged((ResetBestData) variable);
            }

            public void onBestViewChanged(@Nullable ResetBestData data) {
                //重新定位到起点和终点
                refreshBestView(true);
            }
        });
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    /**
     * Fits the map to markers by tag rather than by coordinates: includePoints is emptied and
     * includeTags ends up holding exactly the start and end marker tags. It returns early without
     * publishing when no order exists, so the previous view stays.
     */
    protected void refreshBestView(boolean centerIsCar) {
        order = BHOrderManager.getInstance().getOrder();
        if (order == null) {
            return;
        }

        // 删除上一次的数据
        mModel.includePoints.clear();

        // Tags are cleared before adding, so repeated triggers do not duplicate entries.
        mModel.includeTags.clear();
        //包含起点和终点的 marker
        mModel.includeTags.add("tag_marker_start_view");
        mModel.includeTags.add("tag_marker_end_view");

        doPublishBestView();
    }

    @NonNull
    private List<LatLng> toLatLngs(List<BHLatLng> bhLatLngs) {
        // Converts each BHLatLng into a common-map LatLng, keeping the order; an empty input gives
        // an empty list and a null input throws a NullPointerException.
        List<LatLng> latLngs = new ArrayList<>();
        for (BHLatLng point : bhLatLngs) {
            latLngs.add(new LatLng(point.latitude, point.longitude));
        }
        return latLngs;
    }
}
