/*
 * Wraps an inflated label layout without being a View itself, and reports clicks on its text view
 * to one listener. Rapid double taps are ignored and each forwarded click is traced. getView
 * returns the root for the host to place.
 */
package com.didi.bike.components.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.sdk.util.Utils;

public class FormLabelView implements View.OnClickListener, IFormLabelView {
    private Context context;
    private View rootView;
    private TextView labelView;
    private OnLabelClickedListener clickListener;

    public FormLabelView(Context context, ViewGroup container) {
        this.context = context;
        this.initView(context, container);
    }

    private void initView(Context context,ViewGroup container ) {
        // With attachToRoot false the container only supplies layout params, so the caller must
        // add rootView itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.ofo_form_label_view, container, false);
        this.labelView = (TextView) this.rootView.findViewById(R.id.ofo_tv_form_label);
        this.labelView.setOnClickListener(this);
    }

    public void setLabel(String label) {
        this.labelView.setText(label);
    }

    public void setOnLabelClickedListener(OnLabelClickedListener listener) {
        this.clickListener = listener;
    }

    public View getView() {
        return this.rootView;
    }

    public void onClick(View v) {
        // The trace is logged after the listener returns, and only when a listener exists and the
        // tap is not a fast repeat.
        if(!Utils.isFastDoubleClick()) {
            if(v.getId() == R.id.ofo_tv_form_label && this.clickListener != null) {
                this.clickListener.onLabelClicked();
                BikeTrace.trace("bike_homepage_ultab_ck");
            }

        }
    }
}
