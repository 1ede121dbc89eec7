package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

/**
 * Asks for the deposit. Window id 2; the button sends action 1 (go to the deposit page), and the
 * presenter sends action 2 once the deposit is paid.
 */
public class DepositView extends AbsInterruptView {

    public DepositView(Context context) {
        super(context);
        setWindowId(2);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflateInterruptLayout(inflater, 1);
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        setText(R.id.content, mContext.getString(R.string.bike_deposit_needed));
        setText(R.id.content_2, mContext.getString(R.string.bh_deposit_supplement1));
        setText(R.id.confirm, mContext.getString(R.string.bike_pay_deposit));
    }
}
