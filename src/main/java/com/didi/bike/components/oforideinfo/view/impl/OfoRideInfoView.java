/*
 * Horizontal, centred row of two text views that shows a ride's time and distance. Every
 * constructor inflates the layout into this view, and setRideInfo asks the RideInfo for formatted
 * strings using the view's own context. The view is its own IView, so getView returns this.
 */
package com.didi.bike.components.oforideinfo.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.oforideinfo.model.RideInfo;
import com.didi.onecar.utils.HighlightUtil;

public class OfoRideInfoView extends LinearLayout implements IOfoRideInfoView {

    private TextView rideTimeView;
    private TextView rideDistanceView;

    public OfoRideInfoView(Context context) {
        super(context);
        initView(context);
    }

    public OfoRideInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OfoRideInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; the layout is attached to this LinearLayout, so both text
     * views are found as its children.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.ofo_ride_info_view, this);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        rideTimeView = (TextView) findViewById(R.id.ofo_ride_time);
        rideDistanceView = (TextView) findViewById(R.id.ofo_ride_distance);
    }

    /**
     * info must be non-null; each string is passed through HighlightUtil.highlight with colour
     * #333333 before it is set.
     */
    @Override
    public void setRideInfo(RideInfo info) {
        rideTimeView.setText(HighlightUtil.highlight(info.getRideTime(getContext()), "#333333", true));
        rideDistanceView.setText(HighlightUtil.highlight(info.getRideDistance(getContext()), "#333333", true));
    }

    @Override
    public View getView() {
        return this;
    }

}
