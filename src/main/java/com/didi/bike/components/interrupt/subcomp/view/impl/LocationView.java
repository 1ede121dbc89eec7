package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

/**
 * Shown when the position is missing; its presenter offers the settings. Window id 16; the button
 * sends action 0 (scan again).
 */
public class LocationView extends AbsInterruptView {

    public LocationView(Context context) {
        super(context);
        setWindowId(16);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflateInterruptLayout(inflater, 0);
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        setText(R.id.content, mContext.getString(R.string.bh_location_error));
        setText(R.id.content_2, mContext.getString(R.string.bh_no_permision_gps_content));
        setText(R.id.confirm, mContext.getString(R.string.bh_try_another));
    }
}
