// Stand-in for the host's unified pay SDK pay page presenter (billing is a service, not rebuilt): waits until the bill is set paid.
package com.didi.unifiedPay.component.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.IViewCallback;
import com.didi.unifiedPay.component.model.DDCreditParam;
import com.didi.unifiedPay.component.model.PayParam;

public abstract class NonTripUnifiedPaymetPresenter {
    protected Context mContext;
    protected FragmentManager mFragmentManager;
    protected String mBizType;
    protected IViewCallback mViewCallback;
    private String outTradeId;
    private boolean paid;
    private final Runnable payWatcher = new Runnable() {
        @Override
        public void run() {
            if (!paid && UnifiedPaySystem.isPaid(getOrderId(), outTradeId)) {
                paid = true;
                onPaySuccessed();
            }
        }
    };

    public NonTripUnifiedPaymetPresenter(Context context, FragmentManager fragmentManager, String bizType, IViewCallback callback) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mBizType = bizType;
        mViewCallback = callback;
    }

    protected abstract int getBid();

    protected abstract String getOrderId();

    /** A bill already paid goes to the paid page; an unpaid one is watched until it is set paid. */
    public void onAdd(Bundle bundle) {
        PayParam param = bundle != null ? (PayParam) bundle.getSerializable("pay_param") : null;
        outTradeId = param != null ? param.outTradeId : null;
        if (UnifiedPaySystem.isPaid(getOrderId(), outTradeId)) {
            paid = true;
            gotoPayedPage();
        } else {
            UnifiedPaySystem.watch(payWatcher);
        }
    }

    public void onRemove() {
        UnifiedPaySystem.unwatch(payWatcher);
    }

    public void gotoPayedPage() {
    }

    protected void onPaySuccessed() {
    }

    /** This billing stand-in never closes a bill. */
    protected boolean isPayClosed() {
        return false;
    }

    protected void gotoDDCreditSignActivity(DDCreditParam param, int requestCode) {
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
