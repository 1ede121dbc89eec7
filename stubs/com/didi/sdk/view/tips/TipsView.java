// Stand-in for the host's tip bubble: a text and a close button (host app not here).
package com.didi.sdk.view.tips;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipsView extends LinearLayout {
    private final TextView text;
    private final TextView close;

    public TipsView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        addView(text);
        close = new TextView(context);
        close.setText("\u00d7");
        addView(close);
    }

    public void setTips(CharSequence tips) {
        text.setText(tips);
    }

    public void setCloseListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
