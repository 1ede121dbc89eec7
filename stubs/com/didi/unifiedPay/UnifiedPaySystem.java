// Stand-in for the host's unified pay SDK (billing is a service, not rebuilt): every bill answers unpaid; only a test's own setPaid call makes one paid.
package com.didi.unifiedPay;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.sdk.internal.IUnifiedPayApi;
import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.BasicBill;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnifiedPaySystem implements IUnifiedPayApi {
    private static final Set<String> paid = new CopyOnWriteArraySet<>();
    private static final Map<String, String> fees = new ConcurrentHashMap<>();
    /** The trade opened for each order id: a bill asked for by its order is the bill of that trade. */
    private static final Map<String, String> trades = new ConcurrentHashMap<>();
    private static final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private String oid;
    private PayParam payParam;

    public static IUnifiedPayApi createUnifiedPay(Context context, boolean trip, boolean online) {
        return new UnifiedPaySystem();
    }

    /** For tests only: the bill of this order id or trade id is paid from now on; pay pages that watch are told. */
    public static void setPaid(String id) {
        paid.add(id);
        for (Runnable watcher : watchers) {
            watcher.run();
        }
    }

    public static boolean isPaid(String... ids) {
        for (String id : ids) {
            if (id != null && (paid.contains(id) || paid.contains(tradeOf(id)))) {
                return true;
            }
        }
        return false;
    }

    private static String tradeOf(String id) {
        return trades.containsKey(id) ? trades.get(id) : id;
    }

    /** Opens the trade of a signed bill (bizContent: outTradeId, totalFee in cents, its orderId) and returns its trade id. */
    public static String open(String bizContent) {
        JsonObject biz = JsonParser.parseString(bizContent).getAsJsonObject();
        String trade = biz.get("outTradeId").getAsString();
        fees.put(trade, String.format(Locale.US, "%.2f", biz.get("totalFee").getAsLong() / 100.0));
        if (biz.has("orderId")) {
            trades.put(biz.get("orderId").getAsString(), trade);
        }
        return trade;
    }

    /** The bill as the pay server answers it: paid (3) if any of the ids was set paid, else unpaid (1), with its fee once its trade is open. */
    public static PayInfo answer(String... ids) {
        PayInfo info = new PayInfo();
        info.payStatus = isPaid(ids) ? 3 : 1;
        info.outTradeId = ids[ids.length - 1];
        info.billBasic = new BasicBill();
        for (String id : ids) {
            if (id != null && fees.containsKey(tradeOf(id))) {
                info.billBasic.need_pay_fee_text = info.billBasic.totalFeeText = fees.get(tradeOf(id));
            }
        }
        return info;
    }

    public static void watch(Runnable watcher) {
        watchers.add(watcher);
    }

    public static void unwatch(Runnable watcher) {
        watchers.remove(watcher);
    }

    @Override
    public void init(int bid, String oid, FragmentManager fragmentManager) {
        this.oid = oid;
    }

    @Override
    public void setPayParam(PayParam param) {
        payParam = param;
    }

    @Override
    public void getPayInfo(PayServiceCallback<PayInfo> callback) {
        callback.onSuccess(answer(oid, payParam != null ? payParam.outTradeId : null));
    }

    @Override
    public void onDestroy() {
        oid = null;
    }
}
