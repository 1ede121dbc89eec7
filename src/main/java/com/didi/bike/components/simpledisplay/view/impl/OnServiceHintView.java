/*
 * A static insurance hint. Two string resources are joined in the same small size and light grey
 * colour and set once at inflation. It takes no data and raises no clicks, so updateData and the
 * listener setter do nothing.
 */
package com.didi.bike.components.simpledisplay.view.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.simpledisplay.view.SimpleDisplayView;
import com.didi.onecar.utils.TextBuilder;

public class OnServiceHintView extends LinearLayout implements SimpleDisplayView<Void> {

    public OnServiceHintView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.bike_on_service_hint_layout, this);
        TextView insuranceText = (TextView) rootView.findViewById(R.id.bike_insurance_text);

        TextBuilder builder = new TextBuilder(context);
        builder.append(R.string.bh_buy_insurance, R.dimen._10sp, R.color.gray_light);
        builder.append(R.string.bh_ready_insurance, R.dimen._10sp, R.color.gray_light);

        insuranceText.setText(builder.build());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void updateData(Void data) {

    }

    @Override
    public void setOnSimpleClickListener(OnSimpleClickListener listener) {

    }
}
