/*
 * A vertical, horizontally centred block that shows a deposit amount and two supplementary lines,
 * inflated from bh_deposit_view. All constructors chain to the three-argument one, so initViews
 * always runs and the three TextView fields are set before any setter can be called.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.utils.SpanUtil;

public class DepositInfoView extends LinearLayout {

    private TextView depositText;

    private TextView supplementText1;

    private TextView supplementText2;

    public DepositInfoView(Context context) {
        this(context, null);
    }

    public DepositInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepositInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // With attachToRoot set to true, the layout's children are added directly into this
        // LinearLayout, so findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.bh_deposit_view, this, true);
        depositText = (TextView) findViewById(R.id.deposit);
        supplementText1 = (TextView) findViewById(R.id.supplement_1);
        supplementText2 = (TextView) findViewById(R.id.supplement_2);
    }

    public void setDeposit(String depositDesc) {
        // The deposit text goes through SpanUtil.scale with factor 3f; the two supplementary lines
        // are set as plain text.
        depositText.setText(SpanUtil.scale(depositDesc, 3f));
    }

    public void setSupplement1(String supplement) {
        supplementText1.setText(supplement);
    }

    public void setSupplement2(String supplement) {
        supplementText2.setText(supplement);
    }
}
