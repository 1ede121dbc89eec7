/*
 * Decides how the app enters payment for the current order and reports the result through
 * PayEntranceCallback. handlPayEntrance reads the order state from BHOrderManager. Orders outside
 * Closed, Paid and Pay go straight to the normal page. Otherwise it either looks up an
 * already-paid trade id or fetches the order bill and then asks the unified pay service for pay
 * info. Success paths hand onPaySDKJump a Bundle with a PayParam under the key pay_param, failures
 * pass the server message to onFail, and several paths clear the order's isNeedPay flag.
 */
package com.didi.bike.ebike.data.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.data.payment.Bill;
import com.didi.bike.ebike.data.payment.BillReq;
import com.didi.bike.ebike.data.payment.PayedOutTradeId;
import com.didi.bike.ebike.data.payment.PayedOutTradeIdReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.net.UnipayServiceFactory;
import com.didi.unifiedPay.sdk.net.service.IUnipayService;
import com.didi.unifiedPay.sdk.net.service.UnipayNonTripHttpService;

public class BHPayManager {
    public static final String TAG = "";

    /**
     * Receives the outcome of a pay entrance: an error message, a bundle for the pay SDK page, or
     * a signal to show the normal page instead.
     */
    public interface PayEntranceCallback {
        void onFail(String msg);

        void onPaySDKJump(Bundle bundle);

        void onNormalPageJump();
    }

    private BHPayManager() {
    }

    /**
     * The holder class is only initialised when getInstance first reads it, and class
     * initialisation runs once, so a single BHPayManager is created lazily.
     */
    private static class InstanceHolder {
        private static BHPayManager instance = new BHPayManager();
    }

    public static BHPayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 唤起支付/轮询
     */
    public void handlPayEntrance(final Context context, final PayEntranceCallback callback, final boolean isQuery) {
        State state = BHOrderManager.getInstance().getOrder().getState();
        // Only Closed, Paid and Pay reach the payment paths; any other state calls
        // onNormalPageJump and makes no network request.
        if (state != State.Closed && state != State.Paid && state != State.Pay) {
            if (callback != null) {
                callback.onNormalPageJump();
            }
            return;
        }
        // Example: isQuery true with Paid or Closed goes straight to the trade-id lookup. isQuery
        // true with Pay, or any call with isQuery false, fetches the bill, and isQuery is passed
        // on so a failing bill request can still fall back to the lookup.
        if (isQuery && state != State.Pay) {
            queryPayedOutTradeId(callback);
        } else {
            startBillPayment(context, callback, isQuery);
        }
    }

    private void startBillPayment(final Context context, final PayEntranceCallback callback, final boolean isQuery) {
        BillReq req = new BillReq();
        // The order id is read from BHOrderManager when the request is built; the callbacks below
        // read that manager again when they run.
        req.orderId = BHOrderManager.getInstance().getOid();
        HttpManager.getInstance().performRequest(req, new HttpCallback<Bill>() {
            @Override
            public void onSuccess(Bill response) {
                handleBill(response);
            }

            public void handleBill(Bill bill) {
                // The order flag is cleared and the SDK page gets an empty PayParam with no trade
                // id, so no pay-info request is made.
                if (bill != null && bill.isNeedPay == 0) {
                    // 无需支付的情况
                    BHOrderManager.getInstance().getOrder().isNeedPay = false;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pay_param", new PayParam());
                    if (callback != null) {
                        callback.onPaySDKJump(bundle);
                    }
                    return;
                }

                // Only the ebike host name picks the service environment: Test and Stable give a
                // non-production service, and PreOnline or any other name leaves isPrd true.
                final HostProvider hostProvider = ((EnvService) ServiceManager.getInstance().getService(null, EnvService.class)).getHostProvider("ebike");
                boolean isPrd = true;
                if (TextUtils.equals(hostProvider.getName(), "Test")) {
                    isPrd = false;
                } else if (TextUtils.equals(hostProvider.getName(), "Stable")) {
                    isPrd = false;
                } else if (TextUtils.equals(hostProvider.getName(), "PreOnline")) {
                    isPrd = true;
                }
                IUnipayService service = UnipayServiceFactory.createUnipayServiceFactory(context).getService(false, isPrd);
                // The bill's sign, signType and bizContent go into the PayParam that initialises
                // the service before getPayInfo is called. The cast throws ClassCastException if
                // getService returns another IUnipayService type.
                PayParam param = new PayParam();
                param.sign = bill.sign;
                param.signType = bill.signType;
                param.bizContent = bill.bizContent;

                ((UnipayNonTripHttpService) service).init(param);
                service.getPayInfo(new PayServiceCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo response) {
                        handlePayInfo(response);
                    }

                    public void handlePayInfo(PayInfo payInfo) {
                        // Only the outTradeId from the pay info is forwarded; the SDK page gets a
                        // fresh PayParam, not the one holding the bill signature.
                        Bundle bundle = new Bundle();
                        PayParam param = new PayParam();
                        param.outTradeId = payInfo.outTradeId;
                        bundle.putSerializable("pay_param", param);
                        if (callback != null) {
                            callback.onPaySDKJump(bundle);
                        }
                    }

                    @Override
                    public void onFail(com.didi.unifiedPay.sdk.net.Error error) {
                        if (callback != null) {
                            callback.onFail(error.msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errno, String error) {
                // 账单生成中或支付中时查询已支付的交易号
                if (errno == 1010008 || errno == 1010007) {
                    // For these two codes, only query calls fall back to the paid-trade-id lookup;
                    // a non-query call reports the error like any other code.
                    if (isQuery) {
                        PayedOutTradeIdReq payedOutTradeIdReq = new PayedOutTradeIdReq();
                        payedOutTradeIdReq.orderId = BHOrderManager.getInstance().getOid();
                        HttpManager.getInstance().performRequest(payedOutTradeIdReq, new HttpCallback<PayedOutTradeId>() {
                            @Override
                            public void onSuccess(PayedOutTradeId response) {
                                handlePayedOutTradeId(response);
                            }

                            public void handlePayedOutTradeId(PayedOutTradeId payedOutTradeId) {
                                Bundle bundle = new Bundle();
                                PayParam param = new PayParam();
                                param.outTradeId = payedOutTradeId.outTradeId;
                                // An empty trade id with totalFee 0 means nothing is left to pay,
                                // so isNeedPay is cleared. onPaySDKJump is still called in either
                                // case, possibly with an empty outTradeId.
                                if (TextUtils.isEmpty(payedOutTradeId.outTradeId) && payedOutTradeId.totalFee ==0) {
                                    BHOrderManager.getInstance().getOrder().isNeedPay = false;
                                }
                                bundle.putSerializable("pay_param", param);
                                if (callback != null) {
                                    callback.onPaySDKJump(bundle);
                                }
                            }

                            @Override
                            public void onFail(int errno, String error) {
                                if (callback != null) {
                                    callback.onFail(error);
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.onFail(error);
                    }
                } else {
                    // Every other error code goes to onFail with the server's message text; errno
                    // is not passed on.
                    if (callback != null) {
                        callback.onFail(error);
                    }
                }
            }
        });
    }

    /**
     * Looks up the trade id the server records as paid for the current order, without fetching a
     * bill; it reaches onPaySDKJump the same way as the fallback in startBillPayment.
     */
    private void queryPayedOutTradeId(final PayEntranceCallback callback) {
        PayedOutTradeIdReq req = new PayedOutTradeIdReq();
        req.orderId = BHOrderManager.getInstance().getOid();
        HttpManager.getInstance().performRequest(req, new HttpCallback<PayedOutTradeId>() {
            @Override
            public void onSuccess(PayedOutTradeId response) {
                handlePayedOutTradeId(response);
            }

            public void handlePayedOutTradeId(PayedOutTradeId payedOutTrade) {
                Bundle bundle = new Bundle();
                PayParam param = new PayParam();
                param.outTradeId = payedOutTrade.outTradeId;
                // Same rule as the fallback lookup: an empty trade id and zero totalFee clear
                // isNeedPay before the bundle is sent.
                if (TextUtils.isEmpty(payedOutTrade.outTradeId) && payedOutTrade.totalFee ==0) {
                    BHOrderManager.getInstance().getOrder().isNeedPay = false;
                }
                bundle.putSerializable("pay_param", param);
                if (callback != null) {
                    callback.onPaySDKJump(bundle);
                }
            }

            @Override
            public void onFail(int errno, String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
