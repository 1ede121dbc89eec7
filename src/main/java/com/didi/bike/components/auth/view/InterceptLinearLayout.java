package com.didi.bike.components.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Holds the input fields. While interception is on, touches do not reach the fields and each touch
 * that starts tells the callback.
 */
public class InterceptLinearLayout extends LinearLayout {

    public interface InterceptCallBack {
        void onIntercept();
    }

    private boolean shouldIntercept;
    private InterceptCallBack callBack;

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldInterceptTouchEvent(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    public void registerInterceptCallBack(InterceptCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!shouldIntercept) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && callBack != null) {
            callBack.onIntercept();
        }
        return true;
    }
}
