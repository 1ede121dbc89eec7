// Stand-in for the host's page title bar: a back button, the title in the middle and a line under it (host app not here).
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CommonTitleBar extends FrameLayout {
    private final TextView back;
    private final TextView title;
    private final View line;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new TextView(context);
        back.setText("\u2039");
        back.setGravity(Gravity.CENTER);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        title = new TextView(context);
        title.setId(com.didi.bike.R.id.common_title_bar_middle_tv);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setLeftBackListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setLeftVisible(int visibility) {
        back.setVisibility(visibility);
    }

    public void setTitleBarLineVisible(int visibility) {
        line.setVisibility(visibility);
    }

    public void setTitleLineVisible(int visibility) {
        line.setVisibility(visibility);
    }
}
