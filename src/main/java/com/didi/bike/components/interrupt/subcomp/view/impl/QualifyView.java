/*
 * Full-screen interrupt view for window id 1. It logs an exposure trace event when constructed and
 * inflates a layout with a confirm button. A tap on that button logs a click trace event and
 * reports action 1 for this window to the presenter; setupView applies no parameters.
 */
package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;
import com.didi.bike.htw.biz.constant.BikeTrace;

public class QualifyView extends AbsInterruptView {

    private View confirmButton;

    public QualifyView(Context context) {
        super(context);
        setWindowId(1);
        BikeTrace.trace("bike_loading_unauth_sw");
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.bike_qualify_layout, null, false);
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a presenter is attached are dropped, along with their
                // click trace event.
                if (mPresenter != null) {
                    BikeTrace.trace("bike_loading_unauth_ck");
                    mPresenter.onAction(getWindowId(), 1);
                }
            }
        });
        return view;
    }

    @Override
    public void setupView(View controllerView, Bundle params) {

    }

}
