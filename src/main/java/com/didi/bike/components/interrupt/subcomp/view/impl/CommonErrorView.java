package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

/**
 * Error screen whose texts and window id all come from the unlock handler's bundle.
 */
public class CommonErrorView extends AbsInterruptView {

    public CommonErrorView(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // The only button leaves the error: action 0, which every handler reads as "scan again".
        return inflateInterruptLayout(inflater, 0);
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        if (params != null) {
            setWindowId(params.getInt("interrupt_window_id"));
            setText(R.id.title, params.getString("interrupt_title"));
            setText(R.id.content, params.getString("interrupt_content_1"));
            setText(R.id.content_2, params.getString("interrupt_content_2"));
            setText(R.id.confirm, params.getString("interrupt_confirm"));
        }
    }
}
