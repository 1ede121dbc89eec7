/*
 * Inflates a two-label layout and shows a bicycle model in it, hiding the whole view when the
 * model is null.
 */
package com.didi.bike.components.ofobicycleinfo.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.ofobicycleinfo.model.BicycleInfo;
import com.didi.bike.components.ofobicycleinfo.view.IOfoBicycleInfoView;

public class OfoBicycleInfoView implements IOfoBicycleInfoView {
    private TextView nameView;
    private TextView noView;
    private View rootView;

    public OfoBicycleInfoView(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root gives a detached layout, so the layout_ attributes on its
        // root element are ignored.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.ofo_bicycleinfo_view, null);
        this.nameView = (TextView) this.rootView.findViewById(R.id.oc_ofo_bicycleinfo_name);
        this.noView = (TextView) this.rootView.findViewById(R.id.oc_ofo_bicycleinfo_no);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void setBicycleInfo(BicycleInfo bicycleInfo) {
        if (bicycleInfo == null) {
            // 8 is View.GONE, so the view takes no space; neither label is updated in this case.
            this.rootView.setVisibility(8);
            return;
        }
        // A null or empty name hides only the name label, and the number is still set below.
        if (TextUtils.isEmpty(bicycleInfo.name)) {
            this.nameView.setVisibility(8);
        } else {
            this.nameView.setText(bicycleInfo.name);
        }
        this.noView.setText(bicycleInfo.bicycleNo);
    }
}
