/*
 * Inflates the end-service entry layout once in the constructor and turns taps on its text button
 * into calls to whichever listener was last set; setContent writes the button's label directly.
 */
package com.didi.bike.components.ofoendserviceentrance.view.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.ofoendserviceentrance.view.IOfoEndServiceEntranceView;

public class OfoEndSerivceEntranceView implements IOfoEndServiceEntranceView {

    private View rootView;
    private TextView endServiceButton;
    private EndServiceClickListener endServiceClickListener;

    public OfoEndSerivceEntranceView(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root stays detached until the host adds the view
        // returned by getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.ofo_endservice_entrance_view, null);
        endServiceButton = (TextView) rootView.findViewById(R.id.oc_ofo_bt_endservice);
        endServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set, or after it is set to null, do nothing.
                if (endServiceClickListener != null) {
                    endServiceClickListener.endService();
                }
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setContent(CharSequence text) {
        endServiceButton.setText(text);
    }

    @Override
    public void setEndServiceClickListener(EndServiceClickListener endServiceClickListener) {
        // Only one listener is held; a new one replaces the old.
        this.endServiceClickListener = endServiceClickListener;
    }
}
