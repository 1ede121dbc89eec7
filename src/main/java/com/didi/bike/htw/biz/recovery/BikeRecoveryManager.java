/*
 * Restores a bike order into BikeOrderManager and reports the outcome through Callback. The entry
 * point without an id first asks the server for a recovery order, then passes that order's id to
 * the id-based entry. The id-based entry fetches the order detail and stores it as the current
 * order. For payment states it also requires an out-trade id before reporting success. The failure
 * flag is true when the server answered without a usable order, and false when a request itself
 * failed. The static methods read and write recovery flags held by a provider loaded through
 * SingleInstanceLoader.
 */
package com.didi.bike.htw.biz.recovery;

import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.order.State;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.onecar.utils.ParseUtil;

public class BikeRecoveryManager {

    private static final String TAG = "BikeRecoveryManager";

    public void doRecovery(final Callback callback) {
        LogHelper.d(TAG, "do recovery");
        BikeOrderManager.getInstance().requestRecoveryOrder(new BikeOrderManager.RecoveryCallback() {
            @Override
            public void onRecoveryOrderGet(Order order) {
                // An order is treated as absent when it is null or its numeric id is not positive;
                // an id of 0 therefore fails with flag true instead of starting a detail request
                // for id 0.
                if (order == null || order.orderId <= 0L) {
                    reportFailWithFlag(callback, true);
                    return;
                }
                // The string form of the id is parsed again here, and the detail callback below
                // repeats the null and id check on the order it fetches.
                doRecovery(ParseUtil.parseLong(order.getOrderId()), callback);
            }

            @Override
            public void onFail() {
                reportFail(callback);
            }
        });
    }

    private void reportFail(Callback callback) {
        LogHelper.d(TAG, "recovery fail");
        if (callback != null) {
            callback.onFail(false);
        }
    }

    private void reportFailWithFlag(Callback callback, boolean e) {
        LogHelper.d(TAG, "recovery fail");
        if (callback != null) {
            callback.onFail(e);
        }
    }

    public void doRecovery(long orderId, final Callback callback) {
        LogHelper.d(TAG, "do recovery for " + orderId);
        BikeOrderManager.getInstance().requestOrderDetail(orderId, new BikeOrderManager.DetailCallback() {
            @Override
            public void onOrderDetailGet(final Order order) {
                if (order == null || order.orderId <= 0L) {
                    reportFailWithFlag(callback, true);
                    return;
                }
                // The order is stored before the state check, so it stays the current order even
                // if the out-trade id lookup later fails.
                BikeOrderManager.getInstance().setOrder(order);
                final State state = order.getState();
                // For Pay, Paid and PayClose, success depends on the out-trade id request
                // succeeding; the returned id itself is not used in this method.
                if (state == State.Pay || state == State.Paid || state == State.PayClose) {
                    BikeOrderManager.getInstance().getOutTradeId(order.orderId, new BikeOrderManager.OutTradeIdCallBack() {
                        @Override
                        public void onSuccess(String id) {
                            if(order != null){
                                // Only this payment branch marks the order as coming from
                                // recovery; the non-payment branch and recoverForPay leave the
                                // mark unset.
                                order.mIsFromRecovery = true;
                            }
                            reportSuccess(order, callback);
                        }

                        @Override
                        public void onFail() {
                            reportFail(callback);
                        }
                    });
                } else {
                    reportSuccess(order, callback);
                }
            }

            @Override
            public void onFail() {
                reportFail(callback);
            }
        });
    }

    private void reportSuccess(Order order, Callback callback) {
        LogHelper.d(TAG, "recovery success");
        if (callback != null) {
            callback.onSuccess(order);
        }
    }

    /**
     * The order must be non-null because its id is read directly. Unlike doRecovery, this method
     * does not replace the current order in BikeOrderManager.
     */
    public void recoverForPay(final Order order, final Callback callback) {
        BikeOrderManager.getInstance().getOutTradeId(order.orderId, new BikeOrderManager.OutTradeIdCallBack() {
            @Override
            public void onSuccess(String outTradeId) {
                reportSuccess(order, callback);
            }

            @Override
            public void onFail() {
                reportFail(callback);
            }
        });
    }

    /**
     * All four static accessors look up the provider with the same class and key, so the flags set
     * here are the ones HTWRecoverHelper and RecoveryViewModel act on.
     */
    public static boolean shouldDoRecovery() {
        return SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo").shouldDoRecover();
    }

    public static void setShouldDoRecovery(boolean shouldDoRecovery) {
        SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo").setShouldDoRecover(shouldDoRecovery);
    }

    public static boolean didRecover() {
        return SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo").didRecover();
    }

    public static void setDidRecover(boolean didRecover) {
        SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo").setDidRecover(didRecover);
    }

    public interface Callback {

        void onSuccess(Order order);

        /**
         * The flag is true when the order was missing or had a non-positive id, and false when a
         * request failed.
         */
        void onFail(boolean flag);
    }
}
