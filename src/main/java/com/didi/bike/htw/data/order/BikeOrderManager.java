/*
 * Keeps one process-wide current order and drives its lifecycle over HTTP: recovering an ongoing
 * order after login, polling status, fetching detail, finishing the ride and fetching the payment
 * trade id. Each request method sends a request object through HttpManager, and its anonymous
 * callback compares order ids to decide whether the reply belongs to currentOrder. Matching
 * replies update or replace currentOrder, and some also publish an event. Replies for other ids go
 * only to the caller's callback. Of the newOrder overloads, only newOrder(long) installs its
 * result as current, and a per-order map of extra info is filled lazily.
 */
package com.didi.bike.htw.data.order;

import android.content.Context;

import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.ebike.data.order.PayState;
import com.didi.bike.ebike.data.order.RecoveryOrder;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class BikeOrderManager {

    /**
     * The order treated as current; null until set, and set back to null by clear().
     */
    private Order currentOrder;
    /**
     * Extra info keyed by order id, filled lazily by getExtra; nothing in this class removes
     * entries.
     */
    private Map<Long, HTWOrderExtraInfo> extraInfoMap = new HashMap<>();

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private BikeOrderManager() {
    }

    /**
     * The holder class is initialised on the first call, which creates the instance; Java class
     * initialisation runs once.
     */
    public static BikeOrderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setOrder(Order order) {
        currentOrder = order;
    }

    public Order getOrder() {
        return currentOrder;
    }

    public long getOid() {
        // Yields 0 when no order is set, the same value requestOrderDetail reads as "use the
        // current order".
        return currentOrder == null ? 0 : currentOrder.orderId;
    }

    public String getBikeId() {
        // Unlike getOid, this needs a current order to be set.
        return currentOrder.bikeId;
    }

    public void clear() {
        currentOrder = null;
    }

    /**
     * create a order base on a trip history
     */
    public Order newOrder(TripHistory tripHistory) {
        // Copies only the id, times, cost and both status codes, so other fields keep their
        // defaults, for example inParkingSpot stays -2. The result is not made current.
        Order order = new Order();
        order.orderId = tripHistory.orderId;
        order.startTime = tripHistory.startTime;
        order.ridingTime = tripHistory.ridingTime;
        order.cost = tripHistory.cost;
        order.orderStatus = tripHistory.orderStatus;
        order.payStatus = tripHistory.payStatus;
        return order;
    }

    /**
     * build a order base on basic status info
     */
    public Order newOrder(long orderId, int orderStatus, int payStatus) {
        Order order = new Order();
        order.orderId = orderId;
        order.orderStatus = orderStatus;
        order.payStatus = payStatus;
        return order;
    }

    /**
     * init seed of order, do not notify all listener
     */
    public Order newOrder(long oid) {
        // Unlike the other overloads, this replaces currentOrder with a bare order that holds only
        // the id.
        currentOrder = new Order();
        currentOrder.orderId = oid;
        return currentOrder;
    }

    /**
     * Null status codes in the recovery reply fall back to the OrderState.None and PayState.NONE
     * codes, so a reply without them still converts instead of failing when null is unboxed.
     */
    private Order convertRecoveryOrder(RecoveryOrder recovery) {
        Order order = new Order();
        order.orderId = recovery.orderId;
        order.orderStatus = recovery.orderStatus == null ? OrderState.None.code : recovery
                .orderStatus;
        order.payStatus = recovery.payStatus == null ? PayState.NONE.code : recovery.payStatus;
        return order;
    }

    /**
     * 恢复 正在进行的订单
     */
    public void requestRecoveryOrder(final RecoveryCallback rc) {
        // With no logged-in user nothing is sent and neither callback runs.
        if (!LoginFacade.isLoginNow()) return;

        OrderRecoveryReq recoveryRequest = new OrderRecoveryReq();
        HttpManager.getInstance().performRequest(recoveryRequest, new HttpCallback<RecoveryOrder>() {
            @Override
            public void onSuccess(RecoveryOrder data) {
                handleRecoveryOrder((RecoveryOrder) data);
            }

            public void handleRecoveryOrder(RecoveryOrder recoveryOrder) {
                // A successful recovery replaces the current order, whatever it was, before rc is
                // told.
                Order order = convertRecoveryOrder(recoveryOrder);
                BikeOrderManager.getInstance().setOrder(order);
                if (rc != null) rc.onRecoveryOrderGet(order);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (rc != null) rc.onFail();
            }
        });
    }

    /**
     * 查询订单状态
     */
    public void requestOrderStatus(long orderId, final StatusCallback sc) {
        // req is final so the callback can read which id was asked for, because currentOrder may
        // change while the call is in flight.
        final OrderStatusReq req = new OrderStatusReq();
        req.orderId = orderId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<OrderStatus>() {
            @Override
            public void onSuccess(OrderStatus data) {
                handleStatus((OrderStatus) data);
            }

            public void handleStatus(OrderStatus status) {
                // With no current order the reply is dropped and sc is not called.
                Order order = getOrder();
                if (order == null) {
                    return;
                }
                if (order.orderId != req.orderId) {
                    // pass the request. it is not current order
                    Order tmpOrder = new Order();
                    // The detached copy carries only the three status fields, and currentOrder is
                    // not touched and nothing is published.
                    tmpOrder.orderId = req.orderId;
                    tmpOrder.payStatus = status.payStatus;
                    tmpOrder.completeType = status.completeType;
                    tmpOrder.orderStatus = status.orderStatus;

                    if (sc != null) sc.onOrderStatusGet(tmpOrder);
                } else {
                    order.payStatus = status.payStatus;
                    order.completeType = status.completeType;
                    order.orderStatus = status.orderStatus;
                    // This method only ever sets timeout and never resets it. Once a status maps
                    // to State.Timeout, which Order.getState gives for OrderState.CANCEL, the flag
                    // stays true.
                    if (order.getState() == State.Timeout) {
                        order.timeout = true;
                    }
                    if (sc != null) sc.onOrderStatusGet(order);
                    // Listeners get the same updated currentOrder object that sc received.
                    BaseEventPublisher.getPublisher().publish("polling_order_status", order);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (sc != null) sc.onFail();
                // The failure event is published with no payload.
                BaseEventPublisher.getPublisher().publish("polling_order_status_FAIL");
            }
        });
    }

    /**
     * 主动从服务器请求订单详情
     */
    public void requestOrderDetail(long orderId, final DetailCallback dc) {
        final OrderDetailReq req = new OrderDetailReq();
        // An orderId of 0 stands for the current order's id, so a current order must be set in
        // that case.
        if (orderId == 0) {
            orderId = currentOrder.orderId;
        }
        req.orderId = orderId;
        // The resolved id is copied into a final local so the callback can use it.
        final long requestedOrderId = orderId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<Order>() {
            @Override
            public void onSuccess(Order data) {
                handleDetail((Order) data);
            }

            public void handleDetail(Order order) {
                // A successful call with a null body is reported as a failure.
                if (order == null) {
                    if (dc != null) dc.onFail();
                    return;
                }
                // When currentOrder is null, this test fails and the reply is adopted as the new
                // current order.
                if (currentOrder != null && req.orderId != currentOrder.orderId) {
                    // do not save the order. it in not current order
                    if (dc != null) {
                        // The id is overwritten with the requested one, so the caller sees the id
                        // it asked for whatever the body carried.
                        order.orderId = requestedOrderId;
                        dc.onOrderDetailGet(order);
                    }
                } else {
                    // The fetched object replaces currentOrder wholesale. Locally set fields such
                    // as timeout are lost unless the reply supplies them.
                    currentOrder = order;
                    currentOrder.orderId = requestedOrderId;
                    if (dc != null) dc.onOrderDetailGet(currentOrder);
                    BaseEventPublisher.getPublisher().publish("on_order_detail_get", order);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (dc != null) dc.onFail();
            }
        });
    }

    /**
     * 结束订单
     */
    public void finishOrder(Context context, long orderId, final FinishOrderCallback fc, int finishType) {
        final FinishOrderReq req = new FinishOrderReq();
        // With no current order nothing is sent and fc is never called. The passed orderId is sent
        // as given.
        if (currentOrder != null) {
            req.cityId = LocationController.getCityId(context);
            req.destName = LocationController.getAddressName();
            req.orderId = orderId;

            // The end point is read from the map service at call time and kept in req, so the
            // success handler can copy it onto the order.
            MapService mapService = (MapService) ServiceManager.getInstance().getService(context, MapService.class);
            req.endLat = mapService.getLocationInfo().lat;
            req.endLng = mapService.getLocationInfo().lng;
            req.finishType = finishType;

            HttpManager.getInstance().performRequest(req, new HttpCallback<FinishOrderResult>() {
                @Override
                public void onSuccess(FinishOrderResult data) {
                    handleResult((FinishOrderResult) data);
                }

                // The trade id and end point are written to currentOrder as it is when the reply
                // arrives, and fc then receives that same object.
                public void handleResult(FinishOrderResult result) {
                    // 更新当前订单
                    currentOrder.outTradeId = result.outTradeId;
                    currentOrder.endLat = req.endLat;
                    currentOrder.endLng = req.endLng;
                    if (fc != null) fc.onOutTradeIdGet(getOrder());
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    if (fc != null) fc.onFail(errno);
                }
            });
        }
    }

    /**
     * 获取支付码
     */
    public void getOutTradeId(final long orderId, final OutTradeIdCallBack cb) {
        OutTradeIdReq req = new OutTradeIdReq();
        req.orderId = orderId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<OutTradeIdResp>() {
            @Override
            public void onSuccess(OutTradeIdResp data) {
                handleOutTradeId((OutTradeIdResp) data);
            }

            public void handleOutTradeId(OutTradeIdResp resp) {
                // A null reply or an empty trade id counts as failure.
                if (resp == null || StringHelper.isEmpty(resp.outTradeId)) {
                    if (cb != null) cb.onFail();
                } else {
                    // The trade id is stored on the current order only when the ids match, but the
                    // caller receives it either way.
                    if (currentOrder.orderId == orderId) {
                        currentOrder.outTradeId = resp.outTradeId;
                    }
                    if (cb != null) cb.onSuccess(resp.outTradeId);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (cb != null) cb.onFail();
            }
        });
    }

    /**
     * On first access for an id, this creates and stores an empty HTWOrderExtraInfo. Callers
     * always get a non-null object to change in place, and later calls for that id return the same
     * instance.
     */
    public HTWOrderExtraInfo getExtra(long orderId) {
        HTWOrderExtraInfo extraInfo;
        if (extraInfoMap.get(orderId) != null)
            extraInfo = extraInfoMap.get(orderId);
        else {
            extraInfo = new HTWOrderExtraInfo();
            extraInfoMap.put(orderId, extraInfo);
        }
        return extraInfo;
    }


    public interface RecoveryCallback {
        void onFail();

        void onRecoveryOrderGet(Order order);
    }

    public interface StatusCallback {
        void onFail();

        void onOrderStatusGet(Order order);
    }

    public interface DetailCallback {
        void onFail();

        void onOrderDetailGet(Order order);
    }

    /**
     * onOutTradeIdGet receives the current order after its trade id and end point are set, and
     * onFail gets the server's error number.
     */
    public interface FinishOrderCallback {
        void onFail(int errno);

        void onOutTradeIdGet(Order order);
    }

    public interface OutTradeIdCallBack {
        void onFail();

        void onSuccess(String outTradeId);
    }

    private static class SingletonHolder {
        private static BikeOrderManager INSTANCE = new BikeOrderManager();
    }
}
