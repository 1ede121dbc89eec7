/*
 * Lazily created singleton that sends marketing requests through the shared HTTP manager and
 * passes the results to a small Callback interface. Activity queries send either a logged-in or a
 * not-logged-in request, chosen by a flag. For the first deposit payment, the voucher trigger
 * writes a pending flag to storage before the request and clears it only on success, so a later
 * app launch can resend a trigger that never succeeded. Gift triggers attach the current order id.
 * Every result arrives asynchronously, and onFail gives the caller no code or message.
 */
package com.didi.bike.ebike.biz.market;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.ebike.data.market.MarketActivitiesReq;
import com.didi.bike.ebike.data.market.MarketActivitiesUnloginReq;
import com.didi.bike.ebike.data.market.MarketActivityData;
import com.didi.bike.ebike.data.market.OperationPositionEnum;
import com.didi.bike.ebike.data.market.TriggerGiftData;
import com.didi.bike.ebike.data.market.TriggerGiftReq;
import com.didi.bike.ebike.data.market.TriggerTypeEnum;
import com.didi.bike.ebike.data.market.TriggerVoucherReq;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.one.login.LoginFacade;

public class MarketActivitiesManager {

    /**
     * Log tag used by triggerGift.
     */
    private static final String TAG = MarketActivitiesManager.class.getSimpleName();


    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private volatile static MarketActivitiesManager instance;

    private MarketActivityData activityData;

    private MarketActivitiesManager() {

    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static MarketActivitiesManager getInstance() {
        if (instance == null) {
            synchronized (MarketActivitiesManager.class) {
                if (instance == null) {
                    instance = new MarketActivitiesManager();
                }
            }
        }
        return instance;
    }

    /**
     * operationPositionEnum must be non-null because its value is read for both request types.
     * callback may be null, in which case the result is dropped.
     */
    public void getMarketActivities(final OperationPositionEnum operationPositionEnum, final int pageTag, final Callback callback, boolean isLogin) {
        HttpCallback<MarketActivityData> httpCallback = new HttpCallback<MarketActivityData>() {
            @Override
            public void onSuccess(MarketActivityData marketActivityData) {
                if (callback != null) {
                    // A null response body is replaced with an empty MarketActivityData, so
                    // onSuccess never receives null.
                    if (marketActivityData == null) {
                        marketActivityData = new MarketActivityData();
                    }
                    callback.onSuccess(marketActivityData);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The HTTP code and message are dropped, so callers only learn that the request
                // failed.
                if (callback != null) {
                    callback.onFail();
                }
            }
        };
        // isLogin picks the request class, and both carry the same operation position value.
        if (isLogin) {
            MarketActivitiesReq marketActivitiesReq = new MarketActivitiesReq();
            marketActivitiesReq.operationPosition = operationPositionEnum.getValue();
            HttpManager.getInstance().performRequest(marketActivitiesReq, httpCallback);
        } else {
            MarketActivitiesUnloginReq marketActivitiesUnloginReq = new MarketActivitiesUnloginReq();
            marketActivitiesUnloginReq.operationPosition = operationPositionEnum.getValue();
            HttpManager.getInstance().performRequest(marketActivitiesUnloginReq, httpCallback);
        }
    }

    /**
     * type must be non-null. For DEPOSIT_FIRST_PAID, userId must also be non-null, because
     * buildVoucherKey hashes it.
     */
    public void triggerVoucher(final Context context, final TriggerTypeEnum type, final String userId, final Callback callback) {
        final TriggerVoucherReq req = new TriggerVoucherReq();
        req.triggerType = type.getValue();
        // 针对押金触发红包逻辑。如果设置网络接口触发失败逻辑，下次启动时应该能够再次触发
        if (type == TriggerTypeEnum.DEPOSIT_FIRST_PAID) {
            // The pending flag is set before the request goes out. If the request fails or never
            // completes, the flag stays true and triggerVoucherOnLaunch resends the trigger.
            ServiceManager.getInstance().getService(context, StorageService.class).putBoolean(buildVoucherKey(
                    "key_deposit_first_paid_trigger_voucher", userId), true);

        }
        HttpManager.getInstance().performRequest(req, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a successful response clears the pending flag. onFail leaves it set, so the
                // retry stays queued.
                if (type == TriggerTypeEnum.DEPOSIT_FIRST_PAID) {
                    ServiceManager.getInstance().getService(context, StorageService.class).putBoolean(buildVoucherKey(
                            "key_deposit_first_paid_trigger_voucher", userId), false);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
                LogHelper.d("voucher", "triggerVoucher type = " + type.name() + " success " + result);
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail();
                }
                LogHelper.d("voucher", "triggerVoucher type = " + type.name() + " fail ");
            }
        });
    }

    /**
     * Builds the base key, an underscore, then the decimal String.hashCode of userId. For example,
     * key "k" with userId "1" (hash 49) gives "k_49". Two users whose ids share a hash code map to
     * the same flag.
     */
    private String buildVoucherKey(String key, String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("_").append(userId.hashCode());
        return sb.toString();
    }

    /**
     * Returns the stored pending flag for this user, or false if it was never written.
     */
    public boolean needRetryDespositTriggerVoucher(Context context, String userId) {
        return ServiceManager.getInstance().getService(context, StorageService.class).getBoolean(buildVoucherKey(
                "key_deposit_first_paid_trigger_voucher", userId), false);
    }

    /**
     * 在app启动时触发红包逻辑
     */
    public static void triggerVoucherOnLaunch(Context context) {
        // Acts only when a login token is present. The START_APP voucher fires on every such
        // launch, and the deposit voucher is resent only while its pending flag is still set.
        if (!TextUtils.isEmpty(LoginFacade.getToken())) {
            String userId = LoginFacade.getUid();
            getInstance().triggerVoucher(context, TriggerTypeEnum.START_APP, userId, null);
            // 如果需要重试押金红包
            if (getInstance().needRetryDespositTriggerVoucher(context, userId)) {
                getInstance().triggerVoucher(context, TriggerTypeEnum.DEPOSIT_FIRST_PAID, userId, null);
            }
        }
    }

    /**
     * 支持押金后触发红包逻辑
     */
    public static void triggerVoucherAfterDeposit(Context context) {
        // Same token check as on launch. The pending flag is set inside triggerVoucher itself.
        if (!TextUtils.isEmpty(LoginFacade.getToken())) {
            getInstance().triggerVoucher(context, TriggerTypeEnum.DEPOSIT_FIRST_PAID, LoginFacade.getUid(), null);
        }
    }


    /**
     * tte must be non-null. The order id is whatever BHOrderManager holds at call time.
     */
    public void triggerGift(TriggerTypeEnum tte, final Callback<TriggerGiftData> callback) {
        TriggerGiftReq request = new TriggerGiftReq();
        request.triggerType = tte.getValue();
        request.orderId = BHOrderManager.getInstance().getOid();

        HttpManager.getInstance().performRequest(request, new HttpCallback<TriggerGiftData>() {
            @Override
            public void onSuccess(TriggerGiftData result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                LogHelper.d(TAG, "result: " + result);
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail();
                }
                LogHelper.d(TAG, "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * Result channel shared by all the request methods here. onFail carries no error details.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onFail();
    }

}
