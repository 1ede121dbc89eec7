// Stand-in for the host's drag gesture publisher (host app not here).
package com.didi.onecar.widgets.divider;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports a drag from its start while it moves, and at its end whether it was horizontal and
 * whether it went past a third of the screen width.
 */
public class MovePublisher implements IMovePublisher {
    private final int touchSlop;
    private final int screenWidth;
    private OnMoveListener listener;
    private float downX, downY;

    public MovePublisher(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void setOnMoveListener(OnMoveListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return;
        }
        float dX = event.getRawX() - downX;
        float dY = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMove(dX, dY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean horizontal = Math.abs(dX) > touchSlop && Math.abs(dX) > Math.abs(dY);
                listener.onEnd(horizontal, Math.abs(dX) > screenWidth / 3f);
                break;
            default:
                break;
        }
    }
}
