/*
 * Draws the finished ebike order's start and end markers and its route line when added, and
 * removes them and the order-detail subscription on removal. showOrderPoints reads the order from
 * the BHOrderManager singleton. When no end point can be derived, it observes OrderDetailViewModel
 * and requests the details. That observer and the on_order_detail_get event both redraw with
 * isGetOrderDetail false, so a redraw never starts another fetch.
 */
package com.didi.bike.components.mapline.end;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapline.BikeCommonMapLinePresenter;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.ebike.biz.order.OrderDetailViewModel;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.htw.biz.event.LatLngEvent;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.utils.MarkerStyleUtil;
import com.didi.sdk.app.BusinessContext;

/**
 * EBike结束订单地图控制器
 */
public class BHEndServiceMapLinePresenter extends BikeCommonMapLinePresenter {

    private Order order;

    private OrderDetailViewModel orderDetailViewModel;

    /**
     * Ignores the order carried by the event and rereads BHOrderManager; passing false keeps it
     * from starting a detail request.
     */
    private BaseEventPublisher.OnEventListener<Order> orderDetailListener = new BaseEventPublisher.OnEventListener<Order>() {

        @Override
        public void onEvent(String s, Order order) {
            showOrderPoints(false);
        }
    };

    public BHEndServiceMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        subscribe("on_order_detail_get", orderDetailListener);
        showOrderPoints(true);
        // 删除禁停区
        removeRegion();
    }

    /**
     * 地图上展示起终点
     */
    private void showOrderPoints(boolean isGetOrderDetail) {
        order = BHOrderManager.getInstance().getOrder();
        if (order != null) {
            LatLng startLatLng = new LatLng(order.startLat, order.startLng);
            LatLng endLatLng = null;
            // An end point counts as present only when both endLat and endLng are strictly
            // positive. Otherwise the last recorded coordinate is used. With no coordinates at
            // all, endLatLng stays null and only the start marker is drawn.
            if (order.endLat > 0 && order.endLng > 0) {
                endLatLng = new LatLng(order.endLat, order.endLng);
                ((IMapLineView) mView).addStartMarker(startLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                ((IMapLineView) mView).addEndMarker(endLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
            } else {
                ((IMapLineView) mView).addStartMarker(startLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                if (order.coordinates != null && order.coordinates.size() > 0) {
                    BHLatLng latLng = order.coordinates.get(order.coordinates.size() - 1);
                    endLatLng = new LatLng(latLng.latitude, latLng.longitude);
                    ((IMapLineView) mView).addEndMarker(endLatLng, "",
                            MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                }
            }

            // Only the call from onAdd passes true; each redraw passes false. So if the fetched
            // detail still lacks an end point, the redraw shows the start marker only and stops.
            if (endLatLng == null && isGetOrderDetail) { // 结束坐标点为空，尝试获取行程详情
                orderDetailViewModel = ViewModelGenerator.getViewModel(getHost(), OrderDetailViewModel.class);
                // getParent() is the lifecycle owner of this observer; a null value is ignored by
                // handleOrder.
                orderDetailViewModel.getOrderDetail().observe(getParent(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleOrder((Order) o);
                    }

                    public void handleOrder(@Nullable Order order) {
                        if (order != null) {
                            showOrderPoints(false);
                        }
                    }
                });
                // The fetch is started after observe is registered, so its result reaches the
                // observer just above.
                orderDetailViewModel.getOrderDetail(order.orderId);
            }
            ((IMapLineView) mView).updateBestView();
            ((IMapLineView) mView).showLine();

            LatLngEvent latLngEvent = new LatLngEvent();
            latLngEvent.list.add(startLatLng);
            if (endLatLng != null) {
                latLngEvent.list.add(endLatLng);
            }
            // Posts null, not a point list, to the shared reset-best include, whereas the display
            // presenter posts region points.
            ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class).getResetBestInclude().postValue(null);
        }
    }

    @Override
    protected void onRemove() {
        // Removes what showOrderPoints drew and unsubscribes the same event name and listener
        // instance that onAdd registered.
        super.onRemove();
        ((IMapLineView) mView).removeStartEndMarkers();
        ((IMapLineView) mView).removeLine(true);
        // 取消订阅
        unsubscribe("on_order_detail_get", orderDetailListener);
    }
}
