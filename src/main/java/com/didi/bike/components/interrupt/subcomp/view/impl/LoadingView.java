/*
 * Builds a centred spinner with a fixed loading caption in code, without the shared interrupt
 * layout.
 */
package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

/**
 * Shown while the unlock checks run; it has no presenter and no actions.
 */
public class LoadingView extends AbsInterruptView {

    /**
     * No window id is set, because this view sends no actions.
     */
    public LoadingView(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(mContext));
        TextView text = new TextView(mContext);
        text.setText(R.string.loading_txt);
        layout.addView(text);
        return layout;
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
    }
}
