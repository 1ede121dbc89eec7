package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

/**
 * Asks to turn Bluetooth on. Window id 6; action 1 opens the Bluetooth settings, action 0 leaves,
 * and the presenter sends action 2 once Bluetooth is on.
 */
public class OpenBlueToothView extends AbsInterruptView {

    public OpenBlueToothView(Context context) {
        super(context);
        setWindowId(6);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflateInterruptLayout(inflater, 1);
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        setText(R.id.content, mContext.getString(R.string.bike_open_bluetooth_title));
        setText(R.id.confirm, mContext.getString(R.string.bh_go_to_setting));
        setText(R.id.cancel, mContext.getString(R.string.bh_cancel));
    }
}
