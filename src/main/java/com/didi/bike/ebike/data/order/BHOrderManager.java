/*
 * Keeps one process-wide current Order and fetches order data over HTTP to update it. The three
 * request methods each build a request object and hand it to HttpManager. In the anonymous
 * HttpCallback they then either update currentOrder and pass the order to the caller's callback,
 * or call its onFail. Recovery replaces the current order with one built from the response, status
 * patches the existing current order in place, and detail replaces it with the server's order. A
 * per-order map records whether the dispatch fee was shown for that order.
 */
package com.didi.bike.ebike.data.order;

import android.content.Context;

import com.didi.bike.ebike.data.sidemenu.TripHistory;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;

import java.util.HashMap;

public class BHOrderManager {

    /**
     * Shared order read by every getter and response handler; it is null at first and after
     * clear().
     */
    private Order currentOrder;

    /**
     * Maps order id to the shown flag; entries are only ever set to true and are never removed, so
     * they survive clear().
     */
    private HashMap<Long, Boolean> dispatchFeeShown = new HashMap<>();

    private BHOrderManager() {

    }

    public static BHOrderManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setOrder(Order order) {
        currentOrder = order;
    }

    public Order getOrder(){
        return currentOrder;
    }

    /**
     * Here 0 stands for no current order, and requestOrderDetail in turn treats an id of 0 as a
     * request for the current order's id.
     */
    public long getOid () {
        if (currentOrder == null) {
            return 0;
        }
        return currentOrder.orderId;
    }

    /**
     * Unlike getOid, this has no null check, so a current order must be set before calling.
     */
    public String getBikeId () {
        return currentOrder.bikeId;
    }

    public void clear () {
        currentOrder = null;
    }

    /**
     * Builds a detached Order from a trip-history entry without touching currentOrder; the fields
     * it doesn't copy keep Order's defaults, such as isNeedPay true.
     */
    public Order newOrder(TripHistory tripHistory) {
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
     * Also detached: the caller must pass the result to setOrder to make it current.
     */
    public Order newOrder(long orderId, int orderStatus, int payStatus) {
        Order order = new Order();
        order.orderId = orderId;
        order.orderStatus = orderStatus;
        order.payStatus = payStatus;
        return order;
    }

    /**
     * Unlike the other overloads, this replaces currentOrder with a fresh order holding only the
     * id.
     */
    public Order newOrder(long orderId) {
        currentOrder = new Order();
        currentOrder.orderId = orderId;
        return currentOrder;
    }

    private Order toOrder(RecoveryOrder recoveryOrder) {
        Order order = new Order();
        order.orderId = recoveryOrder.orderId;
        // A missing status from the server falls back to -1 for the order and 0 for payment, and
        // getState reads -1 as None.
        order.orderStatus = recoveryOrder.orderStatus != null ? recoveryOrder.orderStatus : OrderState.None.code;
        order.payStatus = recoveryOrder.payStatus != null ? recoveryOrder.payStatus : PayState.NONE.code;
        return order;
    }

    /**
     * On success the recovered order becomes current before the callback sees it; on failure the
     * current order is left unchanged.
     */
    public void requestRecoveryOrder(Context context,final RecoveryCallback callback) {
        OrderRecoveryReq req = new OrderRecoveryReq();
        HttpManager.getInstance().performRequest(req, new HttpCallback<RecoveryOrder>() {
            @Override
            public void onSuccess(RecoveryOrder recoveryOrder) {
                handleRecoveryOrder(recoveryOrder);
            }

            private void handleRecoveryOrder(RecoveryOrder recoveryOrder) {
                Order order = toOrder(recoveryOrder);
                getInstance().setOrder(order);
                if (callback != null) {
                    callback.onRecoveryOrderGet(order);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public void requestOrderStatus(long orderId, final StatusCallback callback) {
        OrderStatusReq req = new OrderStatusReq();
        req.orderId = orderId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<OrderStatus>() {
            @Override
            public void onSuccess(OrderStatus orderStatus) {
                handleOrderStatus(orderStatus);
            }

            private void handleOrderStatus(OrderStatus orderStatus) {
                // Patches the current order object in place, so every holder of that reference
                // sees the new codes; a current order must exist when the response arrives.
                Order order = getOrder();
                order.payStatus = orderStatus.payStatus;
                order.orderStatus = orderStatus.orderStatus;
                if (callback != null) {
                    callback.onOrderStatusGet(order);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public void requestOrderDetail(long orderId, final DetailCallback callback) {
        OrderDetailReq req = new OrderDetailReq();
        // An orderId of 0 means the current order's id, which then requires a current order; for
        // example, requestOrderDetail(0, cb) with current id 42 requests 42.
        req.orderId = orderId == 0 ? currentOrder.orderId : orderId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                handleOrderDetail(order);
            }

            private void handleOrderDetail(Order order) {
                // keep isNeedPay of the current order when the detail is for the same order
                if (currentOrder != null && order != null && currentOrder.orderId == order.orderId) {
                    order.isNeedPay = currentOrder.isNeedPay;
                }

                // The fetched order replaces the current one even when its id differs, and a null
                // response clears it.
                currentOrder = order;
                if (callback != null) {
                    callback.onOrderDetailGet(order);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Does nothing when no order is current.
     */
    public void setHasShowDispatchFee() {
        if (currentOrder != null) {
            dispatchFeeShown.put(currentOrder.orderId, true);
        }
    }

    /**
     * True only if a current order exists and its id maps to true; after marking order 7,
     * switching to order 8 gives false, and switching back to 7 gives true again.
     */
    public boolean hasShowedDispatchFee() {
        return currentOrder != null ? dispatchFeeShown.get(currentOrder.orderId) != null && dispatchFeeShown
                .get(currentOrder.orderId).booleanValue() : false;
    }

    /**
     * In all three callback interfaces, onFail gets no details, because the HTTP error code and
     * message are dropped.
     */
    public interface RecoveryCallback {
        void onRecoveryOrderGet(Order order);
        void onFail();
    }

    public interface StatusCallback {
        void onOrderStatusGet(Order order);
        void onFail();
    }

    public interface DetailCallback {
        void onOrderDetailGet(Order order);
        void onFail();
    }

    /**
     * Lazy holder idiom: class loading creates the single instance on the first getInstance call,
     * and JVM class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder{
        private static BHOrderManager instance = new BHOrderManager();
    }
}
