// Stand-in for the host's loading state widget: a spinner while loading, a check on success, and a text (host app not here).
package com.didi.onecar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingStateView extends LinearLayout {
    public enum State {
        LOADING_STATE, SUCCESS_STATE
    }

    private final ProgressBar progress;
    private final TextView success;
    private final TextView text;

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        addView(progress);
        success = new TextView(context);
        success.setText("\u2713");
        addView(success);
        text = new TextView(context);
        addView(text);
        setState(State.LOADING_STATE);
    }

    public void setState(State state) {
        progress.setVisibility(state == State.LOADING_STATE ? VISIBLE : GONE);
        success.setVisibility(state == State.SUCCESS_STATE ? VISIBLE : GONE);
    }

    public void changeState(State state) {
        setState(state);
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public void setText(int resId) {
        text.setText(resId);
    }
}
