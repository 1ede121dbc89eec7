/*
 * Drives a pay entrance panel from the unified pay system's PayInfo. onAdd creates and initialises
 * the pay system with the subclass's bid and order id and registers for pushes. It then either
 * replays a PayInfo cached in PayInfoManager under the locale code and order id, or fetches a new
 * one through mPayinfoCallback. handlePayInfo stores the result in mPayInfo and that cache, then
 * picks by payStatus a normal, finished, cash-paid or closed view, an error, or a go-to-pay event.
 * Item clicks look up URLs in mPayInfo, error clicks and matching pushes fetch the bill again, and
 * onRemove unregisters and destroys the pay system.
 */
package com.didi.bike.components.payentrance.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.didi.bike.R;
import com.didi.bike.components.bikecombtrace.BikeCombTrace;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.one.login.net.LoginAPI;
import com.didi.onecar.business.common.tracker.CommonTracker;
import com.didi.onecar.business.driverservice.util.DriverServiceRedirectUtil;
import com.didi.onecar.component.payment.manager.PaymentManager;
import com.didi.onecar.component.payentrance.model.PayEntranceItem;
import com.didi.onecar.component.payentrance.presenter.AbsPayEntrancePresenter;
import com.didi.onecar.component.payentrance.presenter.PayEntrancePresenterLog;
import com.didi.onecar.component.payentrance.view.Mode;
import com.didi.onecar.component.payentrance.view.PayEntranceView;
import com.didi.onecar.utils.HighlightUtil;
import com.didi.onecar.utils.LogUtil;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.sidebar.setup.mutilocale.MultiLocaleStore;
import com.didi.sdk.webview.WebViewModel;
import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.presenter.PayInfoManager;
import com.didi.unifiedPay.sdk.internal.IUnifiedPayApi;
import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.ActionType;
import com.didi.unifiedPay.sdk.model.BasicBill;
import com.didi.unifiedPay.sdk.model.DeductionInfo;
import com.didi.unifiedPay.sdk.model.DetailBill;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PushMessage;
import com.didi.unifiedPay.util.UnipayTextUtil;
import com.quavinex.HMProviderLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class OfoAbsPayEntrancePresenter extends AbsPayEntrancePresenter {
    /**
     * Keys read from BasicBill.extra by showAdditionalFee: the text to show, and a number where
     * 1.0 selects highlighted text.
     */
    private static final String ADDITIONAL_FEE_COLOR_KEY = "additional_fee_text_color";
    private static final String ADDITIONAL_FEE_TEXT_KEY = "additional_fee_text";
    private static final String TAG = PayEntrancePresenterLog.class.getSimpleName();
    /**
     * Looked up at the end of onAdd and may be null, which is why the failure callback checks it
     * before tracing.
     */
    private BikeCombTrace mCombTrace;
    protected PayInfo mPayInfo;
    /**
     * Success hides the loading state before handing the result to handlePayInfo; failure records
     * the trace when one exists and shows the error message on the view.
     */
    protected PayServiceCallback<PayInfo> mPayinfoCallback = new PayServiceCallback<PayInfo>() {
        public void onSuccess(PayInfo payInfo) {
            handlePayInfoSuccess(payInfo);
        }

        public void handlePayInfoSuccess(PayInfo payInfo) {
            ((PayEntranceView) OfoAbsPayEntrancePresenter.this.mView).hideLoading();
            OfoAbsPayEntrancePresenter.this.handlePayInfo(payInfo);
        }

        public void onFail(com.didi.unifiedPay.sdk.net.Error error) {
            if (OfoAbsPayEntrancePresenter.this.mCombTrace != null) {
                OfoAbsPayEntrancePresenter.this.mCombTrace.traceEndGetPayInfoError();
            }
            ((PayEntranceView) OfoAbsPayEntrancePresenter.this.mView).showError(error.msg);
        }
    };
    protected String mSid;
    protected IUnifiedPayApi mUnifiedPaySystem;

    /**
     * Subclasses supply the business id and order id that initialise the pay system and key the
     * PayInfo cache, plus a payFor value sent with the pay-click tracking event.
     */
    protected abstract int getBid();

    protected abstract String getOrderId();

    protected abstract String getPayFor();

    public OfoAbsPayEntrancePresenter(String sid, Context context) {
        super(context);
        this.mSid = sid;
    }

    /**
     * Only push type 1 whose oid equals this presenter's order id triggers a refetch; pushes for
     * other orders are ignored.
     */
    protected void handlePushReceiver(int type, PushMessage pushMessage) {
        if (getOrderId().equals(pushMessage.oid) && type == 1) {
            refreshOrderBill();
        }
    }

    /**
     * mPayInfo is replaced even by null, after which item clicks find no URL. The result is cached
     * before dispatch, so a later onAdd for the same order and locale replays it without a
     * request. Status 0 shows a refresh error, 1 and 4 the normal view, 2 publishes the go-to-pay
     * event, 3 the finished view, 5 the cash-paid view and 7 the closed view; 6 or any other value
     * changes nothing. For example, payStatus 5 calls setupView(payInfo, true, true), where cash
     * paid is checked before finished.
     */
    protected void handlePayInfo(PayInfo payInfo) {
        this.mPayInfo = payInfo;
        if (this.mPayInfo == null) {
            ((PayEntranceView) this.mView).showError((String) null);
            return;
        }
        PayInfoManager.getInstance(MultiLocaleStore.getInstance().getLocaleCode()).setmPayInfo(getOrderId(), this.mPayInfo);
        switch (payInfo.payStatus) {
            case 0:
                ((PayEntranceView) this.mView).showError(BikeResourceUtil.getString(this.mContext, R.string.oc_pay_bill_refesh_failed));
                return;
            case 1:
            case 4:
                setupView(payInfo, false, false);
                return;
            case 2:
                publishGotoPayEvent();
                return;
            case 3:
                setupView(payInfo, true, false);
                return;
            case 5:
                setupView(payInfo, true, true);
                return;
            case 6:
            default:
                return;
            case 7:
                setupPayCloseView();
                return;
        }
    }

    private void publishGotoPayEvent() {
        // Published on the end_service category; both the pay button and payStatus 2 lead here.
        doPublish("end_service", "event_goto_pay");
    }

    /**
     * Empty URLs are ignored; others open through PaymentManager.
     */
    protected void launchH5Page(String url) {
        if (!StringHelper.isEmpty(url)) {
            PaymentManager.getInstance().openWebPage(this.mContext, url);
        }
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // The pay system is created before any bill is requested, because refreshOrderBill skips
        // the request when it is null; isOnlineEnv selects the online or test environment.
        this.mUnifiedPaySystem = UnifiedPaySystem.createUnifiedPay(this.mContext, true, isOnlineEnv());
        this.mUnifiedPaySystem.init(getBid(), getOrderId(), getHost().getFragmentManager());
        registerPushListener();
        ((PayEntranceView) this.mView).setMode(Mode.NoStateView);
        PayInfo payInfo = PayInfoManager.getInstance(MultiLocaleStore.getInstance().getLocaleCode()).getmPayInfo(getOrderId());
        // A cached PayInfo without billBasic counts as missing and is fetched again, since every
        // bill view needs billBasic.
        if (payInfo == null || payInfo.billBasic == null) {
            refreshOrderBill();
        } else {
            handlePayInfo(payInfo);
        }
        this.mCombTrace = HMProviderLoader.load(BikeCombTrace.class).getFirstInstance(this.mSid);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unregisterPushListener();
        // The null check covers removal when this onAdd never ran, as when a subclass skips it.
        if (this.mUnifiedPaySystem != null) {
            this.mUnifiedPaySystem.onDestroy();
        }
    }

    /**
     * Retry after an error: shows loading and requests the bill again.
     */
    public void onErrorClick() {
        refreshOrderBill();
    }

    /**
     * The URL comes from the stored PayInfo's action list for the item's type; with no match or an
     * empty URL nothing happens. Type 2 opens through DriverServiceRedirectUtil, and every other
     * type through PaymentManager.
     */
    public void onItemClick(PayEntranceItem payEntranceItem) {
        if (payEntranceItem != null) {
            String actionUrl = getActionUrl(payEntranceItem.getType());
            if (!StringHelper.isEmpty(actionUrl)) {
                switch (payEntranceItem.getType()) {
                    case 1:
                    case 5:
                        launchH5Page(actionUrl);
                        return;
                    case 2:
                        openWebPage(actionUrl);
                        return;
                    case 3:
                    case 4:
                    default:
                        launchH5Page(actionUrl);
                        return;
                }
            }
        }
    }

    /**
     * Clicks in EvaluatedUnpay mode do nothing; others log ends_toPay_ck with the subclass's
     * payFor and publish the go-to-pay event.
     */
    public void onPayClick(Mode mode, double totalFee, double payFee) {
        if (mode != Mode.EvaluatedUnpay) {
            HashMap trackParams = new HashMap();
            trackParams.put("payfor", getPayFor());
            CommonTracker.trackEvent("ends_toPay_ck", (Map) null, trackParams);
            publishGotoPayEvent();
        }
    }

    /**
     * Shows loading, then the result arrives through mPayinfoCallback, which hides it on success
     * or replaces it with an error on failure.
     */
    protected void refreshOrderBill() {
        ((PayEntranceView) this.mView).showLoading();
        if (this.mUnifiedPaySystem != null) {
            this.mUnifiedPaySystem.getPayInfo(this.mPayinfoCallback);
        }
    }

    /**
     * Clears the view before drawing; cash paid takes priority over finished, and with neither
     * flag the normal view is drawn.
     */
    protected void setupView(PayInfo payInfo, boolean isFinishPay, boolean isCashPayed) {
        ((PayEntranceView) this.mView).hideLoading();
        ((PayEntranceView) this.mView).reset();
        if (isCashPayed) {
            showCashPayedView(payInfo);
        } else if (isFinishPay) {
            showFinishPayView(payInfo);
        } else {
            showNormalPayView(payInfo);
        }
    }

    /**
     * Without billBasic it logs and returns, leaving the view as setupView reset it. Normal mode
     * is the only one that shows the total fee title and deductions.
     */
    private void showNormalPayView(PayInfo payInfo) {
        if (payInfo == null || payInfo.billBasic == null) {
            LogUtil.e(TAG, "payInfo or payInfo.billBasic  ==null");
            return;
        }
        BasicBill basicBill = payInfo.billBasic;
        ((PayEntranceView) this.mView).setMode(Mode.NormalPay);
        showTotalFeeTitle(payInfo.billBasic);
        setTotalFee(payInfo.billBasic);
        showActionItems(basicBill);
        showDeductions(payInfo);
        ((PayEntranceView) this.mView).setTitle(BikeResourceUtil.getString(this.mContext, R.string.car_pay_entrance_title));
    }

    /**
     * Shows the fee and actions like normal mode, but adds the extra-fee description in place of
     * the title and deductions.
     */
    private void showFinishPayView(PayInfo payInfo) {
        if (payInfo == null || payInfo.billBasic == null) {
            LogUtil.e(TAG, "payInfo or payInfo.billBasic  ==null");
            return;
        }
        BasicBill basicBill = payInfo.billBasic;
        ((PayEntranceView) this.mView).setMode(Mode.FinishPay);
        setTotalFee(payInfo.billBasic);
        showAdditionalFee(basicBill);
        showActionItems(basicBill);
    }

    /**
     * Marks the panel closed and shows the cancel text in grey at 14 dp over its whole length.
     */
    protected void setupPayCloseView() {
        ((PayEntranceView) this.mView).setMode(Mode.ClosePay);
        ((PayEntranceView) this.mView).setClosed(true);
        String cancelText = BikeResourceUtil.getString(this.mContext, R.string.bike_cancel_order);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(cancelText);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.oc_color_666666)), 0, cancelText.length(), 33);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, cancelText.length(), 33);
        ((PayEntranceView) this.mView).setDescription((CharSequence) spannableStringBuilder);
    }

    /**
     * Sets a description only when billText is non-empty, styled at 12 dp in grey; otherwise only
     * the mode changes.
     */
    private void showCashPayedView(PayInfo payInfo) {
        if (payInfo == null || payInfo.billBasic == null) {
            LogUtil.e(TAG, "payInfo or payInfo.billBasic  ==null");
            return;
        }
        BasicBill basicBill = payInfo.billBasic;
        ((PayEntranceView) this.mView).setMode(Mode.CashPayed);
        if (!StringHelper.isEmpty(basicBill.billText)) {
            SpannableString spannableString = new SpannableString(basicBill.billText);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, basicBill.billText.length(), 33);
            spannableString.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.oc_color_666666)), 0, basicBill.billText.length(), 33);
            ((PayEntranceView) this.mView).setDescription((CharSequence) spannableString);
        }
    }

    /**
     * Needs a non-empty text and a colour entry, which is read as a Double; missing either leaves
     * the description untouched. A colour of 1.0 wraps the text in braces and passes it to
     * HighlightUtil.highlight, and any other value shows it plain. For example, text "+2" with
     * colour 1.0 becomes highlight("{+2}").
     */
    private void showAdditionalFee(BasicBill basicBill) {
        if (basicBill != null) {
            HashMap extra = basicBill.extra;
            if (extra != null && extra.containsKey(ADDITIONAL_FEE_TEXT_KEY)) {
                String additionalFeeText = (String) extra.get(ADDITIONAL_FEE_TEXT_KEY);
                if (!StringHelper.isEmpty(additionalFeeText) && extra.containsKey(ADDITIONAL_FEE_COLOR_KEY)) {
                    if (1.0d == ((Double) extra.get(ADDITIONAL_FEE_COLOR_KEY)).doubleValue()) {
                        ((PayEntranceView) this.mView).setDescription((CharSequence) HighlightUtil.highlight("{" + additionalFeeText + "}"));
                    } else {
                        ((PayEntranceView) this.mView).setDescription((CharSequence) additionalFeeText);
                    }
                }
            }
        }
    }

    /**
     * The middle argument joins the left description, total text and right description, so "A",
     * "3.0" and "B" give "A3.0B".
     */
    private void showTotalFeeTitle(BasicBill basicBill) {
        ((PayEntranceView) this.mView).setTotalFeeInfo(basicBill.total_fee_title, basicBill.pay_fee_desc_left + basicBill.totalFeeText + basicBill.pay_fee_desc_right, basicBill.total_fee_include_text);
    }

    /**
     * When both leftDes and rightDes are empty or null, the fee shows as the prefix string
     * followed by oc_pay_value formatted with need_pay_fee_text. Otherwise the three parts are
     * joined, so "A", "3.0" and "" give "A3.0". It is protected so subclasses can change the fee
     * line.
     */
    protected void setTotalFee(BasicBill basicBill) {
        String leftDes = basicBill.leftDes;
        String rightDes = basicBill.rightDes;
        String needPayFeeText = basicBill.need_pay_fee_text;
        if (TextUtils.isEmpty(leftDes) && TextUtils.isEmpty(rightDes)) {
            ((PayEntranceView) this.mView).setPayFeeText(BikeResourceUtil.getString(this.mContext, R.string.car_noti_endservice_pay_pre) + BikeResourceUtil.getString(this.mContext, R.string.oc_pay_value, needPayFeeText));
            return;
        }
        ((PayEntranceView) this.mView).setPayFeeText(leftDes + needPayFeeText + rightDes);
    }

    /**
     * Actions with an empty name are left out. setActionItems is called after each non-null action
     * with the list so far, so the last call holds every named item, and an array holding only
     * null entries never updates the view.
     */
    private void showActionItems(BasicBill basicBill) {
        ActionType[] actionTypes = basicBill.actionTypes;
        if (actionTypes != null && actionTypes.length > 0) {
            ArrayList items = new ArrayList();
            for (int i = 0; i < actionTypes.length; i++) {
                ActionType actionType = actionTypes[i];
                if (actionType != null) {
                    if (!StringHelper.isEmpty(actionType.name)) {
                        items.add(new PayEntranceItem(actionType.type, new SpannableStringBuilder(actionType.name)));
                    }
                    ((PayEntranceView) this.mView).setActionItems(items);
                }
            }
        }
    }

    /**
     * A missing detail bill or deduction array adds nothing, and null entries are skipped.
     */
    private void showDeductions(PayInfo payInfo) {
        DetailBill detailBill = payInfo.billDetail;
        if (detailBill != null && detailBill.deductions != null) {
            DeductionInfo[] deductions = detailBill.deductions;
            for (int i = 0; i < deductions.length; i++) {
                DeductionInfo deductionInfo = deductions[i];
                if (deductionInfo != null) {
                    showDeduction(deductionInfo);
                }
            }
        }
    }

    /**
     * Fills a default name and deduction text into the DeductionInfo itself, so a later pass over
     * the same PayInfo takes the early branch with the stored text. Text that is already set is
     * shown as is. Otherwise status 1 and 5 use the deduction-value string with the formatted
     * cost, 2 oc_uni_pay_voucher_deduction_choose, 4 oc_uni_pay_not_support_voucher, and 3 or any
     * other value oc_uni_pay_no_voucher.
     */
    private void showDeduction(DeductionInfo deductionInfo) {
        String formattedCost = UnipayTextUtil.format(deductionInfo.cost);
        if (StringHelper.isEmpty(deductionInfo.name)) {
            deductionInfo.name = BikeResourceUtil.getString(this.mContext, R.string.oc_uni_pay_voucher_deduction);
        }
        if (!StringHelper.isEmpty(deductionInfo.deduction)) {
            ((PayEntranceView) this.mView).addDeduction(deductionInfo.name, deductionInfo.deduction);
            return;
        }
        switch (deductionInfo.status) {
            case 1:
                deductionInfo.deduction = BikeResourceUtil.getString(this.mContext, R.string.oc_uni_pay_voucher_deduction_value, formattedCost);
                break;
            case 2:
                deductionInfo.deduction = BikeResourceUtil.getString(this.mContext, R.string.oc_uni_pay_voucher_deduction_choose);
                break;
            case 3:
                deductionInfo.deduction = BikeResourceUtil.getString(this.mContext, R.string.oc_uni_pay_no_voucher);
                break;
            case 4:
                deductionInfo.deduction = BikeResourceUtil.getString(this.mContext, R.string.oc_uni_pay_not_support_voucher);
                break;
            case 5:
                deductionInfo.deduction = BikeResourceUtil.getString(this.mContext, R.string.oc_uni_pay_voucher_deduction_value, formattedCost);
                break;
            default:
                deductionInfo.deduction = BikeResourceUtil.getString(this.mContext, R.string.oc_uni_pay_no_voucher);
                break;
        }
        ((PayEntranceView) this.mView).addDeduction(deductionInfo.name, deductionInfo.deduction);
    }

    /**
     * Returns the URL of the first action whose type matches, or an empty string when there is no
     * PayInfo, no billBasic, no actions or no match.
     */
    private String getActionUrl(int type) {
        PayInfo payInfo = this.mPayInfo;
        if (payInfo == null || payInfo.billBasic == null) {
            return "";
        }
        ActionType[] actionTypes = this.mPayInfo.billBasic.actionTypes;
        if (actionTypes == null || actionTypes.length <= 0) {
            return "";
        }
        for (int i = 0; i < actionTypes.length; i++) {
            ActionType actionType = actionTypes[i];
            if (actionType != null && actionType.type == type) {
                return actionType.url;
            }
        }
        return "";
    }

    /**
     * Wraps the URL in a WebViewModel and opens it through DriverServiceRedirectUtil.
     */
    private void openWebPage(String url) {
        StringBuilder sb = new StringBuilder(url);
        WebViewModel webViewModel = new WebViewModel();
        webViewModel.url = sb.toString();
        DriverServiceRedirectUtil.startWebActivity(webViewModel);
    }

    /**
     * Online unless LoginAPI reports test mode; the result is passed to createUnifiedPay in onAdd.
     */
    protected boolean isOnlineEnv() {
        return !LoginAPI.isTestNow();
    }
}
