// Stand-in for the host's card title widget: a title and a close button (host app not here).
package com.didi.onecar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardTitleView extends LinearLayout {
    public interface CardTitleCloseBtnListener {
        void onCloseBtnClick();
    }

    private final TextView title;
    private final TextView close;

    public CardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        close = new TextView(context);
        close.setText("\u00d7");
        close.setVisibility(GONE);
        addView(close);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setCloseIconListener(final CardTitleCloseBtnListener listener) {
        close.setVisibility(listener != null ? VISIBLE : GONE);
        close.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseBtnClick();
            }
        });
    }
}
