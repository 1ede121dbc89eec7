/*
 * A scrolling hint strip shown while a ride is in progress. It shows the riding distance and the
 * remaining range, each with its own unit, and carries an insurance link that reports clicks to
 * the listener. updateData only copies the four strings from the model into their text views, and
 * the link text is built once at inflation.
 */
package com.didi.bike.components.simpledisplay.view.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.simpledisplay.model.RiddingData;
import com.didi.bike.components.simpledisplay.view.SimpleDisplayView;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.utils.SpanUtil;

public class BHOnServiceHintView extends LinearLayout implements SimpleDisplayView<RiddingData> {

    private TextView insuranceText;
    private TextView ridingMileText;
    private TextView ridingMileUnit;
    private TextView enduranceText;
    private TextView enduranceUnit;

    private OnSimpleClickListener clickListener;

    public BHOnServiceHintView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the layout and returns this, so rootView and
        // getView() refer to the same object.
        View rootView = LayoutInflater.from(context).inflate(R.layout.bh_on_service_hint_layout, this);

        insuranceText = (TextView) rootView.findViewById(R.id.ebike_insurance_text);

        // The whole insurance string becomes a clickable span in the highlight colour. A click
        // records a trace event and then forwards the clicked view's id as the action type.
        CharSequence link = SpanUtil.highlightWithClick(getContext().getString(R.string.ebike_ridding_hint_security_insurance),
                ContextCompat.getColor(context, R.color.bike_color_FC9153),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BHTrace.trace("ebike_p_riding_insurance_ck");
                        // A click that arrives before setOnSimpleClickListener has been called is
                        // traced but not forwarded.
                        if (clickListener != null) {
                            clickListener.onSimpleClick(v.getId());
                        }
                    }
                });
        insuranceText.setText(link);
        // Without LinkMovementMethod the TextView would not send taps to the clickable span, and
        // the link would never fire.
        insuranceText.setMovementMethod(LinkMovementMethod.getInstance());

        ridingMileText = (TextView) rootView.findViewById(R.id.ebike_riding_mile_text);
        ridingMileUnit = (TextView) rootView.findViewById(R.id.ebike_riding_mile_unit);

        enduranceText = (TextView) rootView.findViewById(R.id.ebike_endurance_text);
        enduranceUnit = (TextView) rootView.findViewById(R.id.ebike_endurance_unit);

        // consume touches so they do not pass through to views underneath
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void updateData(RiddingData data) {
        ridingMileText.setText(data.riding);
        ridingMileUnit.setText(data.ridingUnit);
        enduranceText.setText(data.endurance);
        enduranceUnit.setText(data.enduranceUnit);
    }

    @Override
    public void setOnSimpleClickListener(OnSimpleClickListener listener) {
        this.clickListener = listener;
    }
}
