/*
 * Drives the info window on the ebike marker during a ride. It observes RidingInfo from the host's
 * RidingViewModel. While free riding time remains, it shows a countdown window; otherwise it shows
 * a fee window with the charged time and cost, and tapping that window opens the cost detail page
 * for the current order. A countdown runs while the page is hidden, so onPageStop saves the
 * remaining time as an uptime deadline. onPageStart then recomputes the seconds left and either
 * restarts the countdown or falls back to the fee window.
 */
package com.didi.bike.components.infowindow.onservice;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.riding.RidingInfo;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.FormatUtil;
import com.didi.bike.utils.SpanUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.onecar.component.infowindow.base.AbsInfoWindowPresenter;
import com.didi.onecar.component.infowindow.base.IInfoWindowView;
import com.didi.onecar.component.infowindow.listener.CountDownListener;
import com.didi.onecar.component.infowindow.model.CostInfoWindowModel;
import com.didi.onecar.component.infowindow.model.CountDownInfoWindowModel;
import com.didi.onecar.component.infowindow.model.InfoWindowTitleModel;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

public class BHOnServiceInfoWindowPresenter extends AbsInfoWindowPresenter {

    /**
     * The one marker tag used for the countdown window, the fee window and its click listener.
     */
    private static final String ARROW_MARKER_TAG = "htw_bike_arrow_marker";

    /**
     * The latest riding info received; onPageStart and the countdown's onFinish read its fee time
     * and cost.
     */
    private RidingInfo ridingInfo;
    private boolean firstUpdate = true;
    /**
     * The countdown total, which only grows. Example: first free remainders of 300 then 240 keep
     * the total at 300, so the window shows 240 of 300; a later 600 raises the total to 600.
     */
    private long freeTotalTime;

    /**
     * finishTime is an uptime deadline in milliseconds written in onPageStop. tickSeconds is the
     * last value given to onTick. counting is true while a countdown is running.
     */
    private long finishTime;
    private long tickSeconds;
    private boolean counting;

    public BHOnServiceInfoWindowPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        ViewModelGenerator.getViewModel(getHost(), RidingViewModel.class).getRidingInfo().observe(getParent(), new Observer<RidingInfo>() {
            @Override
            public void onChanged(@Nullable RidingInfo ridingInfo) {
                onRidingInfoChanged(ridingInfo);
            }

            private void onRidingInfoChanged(@Nullable RidingInfo ridingInfo) {
                BHOnServiceInfoWindowPresenter.this.ridingInfo = ridingInfo;
                // A free remainder of zero or less means the free period is over, so the fee
                // window is shown instead.
                if (ridingInfo.freeRemainTime > 0) {
                    if (firstUpdate || ridingInfo.freeRemainTime > freeTotalTime) {
                        // 取本次下发的 freeRemainTime 作为总时长
                        freeTotalTime = ridingInfo.freeRemainTime;
                        firstUpdate = false;
                    }
                    showFreeTimeWindow(ARROW_MARKER_TAG, (int) freeTotalTime, (int) ridingInfo.freeRemainTime);
                } else {
                    showFeeWindow(ARROW_MARKER_TAG, ridingInfo.feeTime, ridingInfo.cost);
                }
            }
        });
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    @Override
    protected void onPageStart() {
        // Example: stopped with tickSeconds 90, finishTime is the stop uptime plus 90000; after 30
        // seconds away this gives 60 and the countdown restarts at 60 of freeTotalTime. After 100
        // seconds away the result is negative, so the fee window is shown if riding info exists.
        int remainSeconds = (int) ((finishTime - SystemClock.uptimeMillis()) / 1000);
        // Both conditions are needed: a stale finishTime from an earlier countdown is ignored once
        // counting is false.
        if (counting && remainSeconds > 0) {
            showFreeTimeWindow(ARROW_MARKER_TAG, (int) freeTotalTime, remainSeconds);
        } else if (ridingInfo != null) {
            showFeeWindow(ARROW_MARKER_TAG, ridingInfo.feeTime, ridingInfo.cost);
        }
        // The window is rebuilt before the base class handles the page start.
        super.onPageStart();
    }

    @Override
    protected void onPageStop() {
        if (counting) {
            // The deadline is written only while counting. If no tick has arrived since the last
            // countdown began, tickSeconds still holds the earlier value.
            finishTime = SystemClock.uptimeMillis() + tickSeconds * 1000;
        }
        super.onPageStop();
    }

    private void showFreeTimeWindow(String arrowMarkerTag, int allTime, int remainTime) {
        InfoWindowTitleModel titleModel = new InfoWindowTitleModel();
        titleModel.setTitle(BikeResourceUtil.getString(mContext, R.string.bh_riding_free_time_text));
        CountDownInfoWindowModel windowModel = new CountDownInfoWindowModel(
                arrowMarkerTag,
                titleModel,
                allTime,
                remainTime,
                new CountDownListener() {
                    @Override
                    public void onTick(long secondsUntilFinished) {
                        // Each tick records the seconds left, so onPageStop can turn the latest
                        // value into a deadline.
                        counting = true;
                        tickSeconds = secondsUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        counting = false;
                        // When the countdown ends, the fee window is built from the most recent
                        // riding info rather than the values at countdown start.
                        showFeeWindow(ARROW_MARKER_TAG, ridingInfo.feeTime, ridingInfo.cost);
                    }
                });
        ((IInfoWindowView) mView).showCountDownInfoWindow(windowModel);
        // counting is set before any tick arrives. Until the first onTick, tickSeconds keeps its
        // earlier value.
        counting = true;
    }

    private void showFeeWindow(String arrowTag, long feeTime, double cost) {
        CostInfoWindowModel costModel = new CostInfoWindowModel();
        // Fee time is cast to int before being formatted as minutes.
        String timeStr = FormatUtil.getMinute(mContext, (int) feeTime);
        String costStr = FormatUtil.getMoney(cost);
        String showContent = mContext.getString(R.string.bh_riding_fee_time_text_format, timeStr, costStr);
        // The formatted text is passed through SpanUtil.highlight with the orange bike colour.
        costModel.setContent(SpanUtil.highlight(showContent, ContextCompat.getColor(mContext, R.color.bike_color_FC9153)));

        costModel.setMarkerTag(arrowTag);
        costModel.setClickable(true);
        ((IInfoWindowView) mView).setOnInfoWindowClickListener(arrowTag, new Map.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                BHTrace.Ridding.traceWithOid("ebike_p_riding_feeList_ck");
                // The order id is read when the window is tapped, not when it is built, so the
                // page uses the current order.
                String orderId = BHOrderManager.getInstance().getOrder().getOrderId();
                WebViewModel webViewModel = new WebViewModel();
                webViewModel.url = BHH5Util.getCostDetail(orderId);
                webViewModel.isSupportCache = false;
                Intent intent = new Intent(mContext, FusionWebActivity.class);
                intent.putExtra("web_view_model", webViewModel);
                startActivity(intent);
            }

            @Override
            public void onInfoWindowClickLocation(int windowX, int windowY, int clickX, int clickY) {

            }
        });
        ((IInfoWindowView) mView).showCostInfoWindow(costModel);
    }
}
