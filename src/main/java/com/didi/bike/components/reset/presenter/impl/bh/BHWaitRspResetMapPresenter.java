/*
 * Reset-map presenter for ebike page 1005 that fits the map to the current order's start point; a
 * reset click also logs a trace event.
 */
package com.didi.bike.components.reset.presenter.impl.bh;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

/**
 * 等待服务的一键复位
 */

public class BHWaitRspResetMapPresenter extends BaseResetMapPresenter {

    public BHWaitRspResetMapPresenter(Context context) {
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

    /**
     * Returns early without publishing when BHOrderManager has no order, so the previous view
     * stays.
     */
    protected void refreshBestView(boolean isResume) {
        Order order = BHOrderManager.getInstance().getOrder();
        if (order == null) {
            return;
        }

        mModel.includeTags.clear();
        mModel.includePoints.clear();

        // Only strictly positive start coordinates are added; otherwise the points stay empty and
        // zoomCenter keeps its earlier value, whereas BHOnServiceResetMapPresenter nulls it.
        if (order.startLat > 0 && order.startLng > 0) {
            LatLng departureLatLng = new LatLng(order.startLat, order.startLng);
            mModel.includePoints.add(departureLatLng);
            mModel.zoomCenter = departureLatLng;
        }

        doPublishBestView();
    }

    @Override
    public void onResetClick() {
        super.onResetClick();
        BHTrace.trace("ebike_p_unlock_reset_ck");
    }
}
