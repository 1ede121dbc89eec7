package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.htw.data.unlock.UnlockConfirm;

/**
 * Shown for a bike reported as broken. Window id 7; action 1 unlocks it anyway, which is offered
 * only while it still counts as available, action 0 scans again.
 */
public class BrokenBikeView extends AbsInterruptView {

    public BrokenBikeView(Context context) {
        super(context);
        setWindowId(7);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflateInterruptLayout(inflater, 1);
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        UnlockConfirm confirm = params.getParcelable("key_confirm_result");
        setText(R.id.title, mContext.getString(R.string.bike_broken_tips));
        setText(R.id.content, confirm.content);
        setText(R.id.cancel, mContext.getString(R.string.bh_try_another));
        if (confirm.status == UnlockConfirm.STATUS_REPORTED_AVAILABLE) {
            setText(R.id.confirm, mContext.getString(R.string.ofo_operation_unlock));
        } else {
            findView(R.id.confirm).setVisibility(View.GONE);
        }
    }
}
