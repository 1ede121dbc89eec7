/*
 * Reset-map presenter for ebike page 1010. Each time the page resumes, it fits the map to the
 * vehicle position stored on the current order and then posts true to RidingViewModel's reset
 * LiveData. ridingViewModel is fetched in onAdd, so onAdd must run before the first onPageResume.
 */
package com.didi.bike.components.reset.presenter.impl.bh;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

/**
 * 行程中的一键复位
 */

public class BHOnServiceResetMapPresenter extends BaseResetMapPresenter {

    private RidingViewModel ridingViewModel;
    /**
     * Holds the time of the last event handled by eventListener, or -1 after a resume refresh
     * resets it.
     */
    private long lastEventTime = -1L;
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> eventListener = new BaseEventPublisher.OnEventListener() {
        public void onEvent(String event, Object nullEvent) {
            handleEvent(event, (BaseEventPublisher.NullEvent) nullEvent);
        }

        public void handleEvent(String event, BaseEventPublisher.NullEvent nullEvent) {
            lastEventTime = System.currentTimeMillis();
        }
    };

    public BHOnServiceResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ridingViewModel = ViewModelGenerator.getViewModel(getHost(), RidingViewModel.class);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();

        // A resume always passes true, which clears lastEventTime and posts the reset flag after
        // publishing.
        refreshBestView(true);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    protected void refreshBestView(boolean isResume) {
        if (isResume) {
            lastEventTime = -1L;
        }

        Order order = BHOrderManager.getInstance().getOrder();
        if (order == null) {
            return;
        }

        mModel.includeTags.clear();
        mModel.includePoints.clear();
        mModel.zoomCenter = null;
        // zoomCenter was nulled above, so an order whose vehicle coordinates are zero or negative
        // publishes with no points and no center rather than keeping the previous center.
        if (order.vehicleLat > 0 && order.vehicleLng > 0) {
            LatLng departureLatLng = new LatLng(order.vehicleLat, order.vehicleLng);
            mModel.includePoints.add(departureLatLng);
            mModel.zoomCenter = departureLatLng;
        }

        doPublishBestView();

        if (isResume) {
            // Posted only after doPublishBestView, and never when there is no order, since the
            // method returns early in that case.
            ridingViewModel.getReset().postValue(isResume);
        }
    }


    @Override
    public void onResetClick() {
        super.onResetClick();
        BHTrace.trace("ebike_p_riding_reset_ck");
    }
}
