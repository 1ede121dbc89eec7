// Stand-in for the map SDK's map view: an empty layout that holds the map and hands its touches to the map's listeners; nothing is drawn.
package com.didi.common.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final Map map = new Map(this);
    private final GestureDetector detector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                map.onGesture(Map.GESTURE_DOWN, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onGesture(Map.GESTURE_TAP, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                map.onGesture(Map.GESTURE_DOUBLE_TAP, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                map.onGesture(Map.GESTURE_SCROLL, dx, dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                map.onGesture(Map.GESTURE_FLING, vx, vy);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onGesture(Map.GESTURE_LONG_PRESS, e.getX(), e.getY());
            }
        });
    }

    public Map getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onGesture(Map.GESTURE_UP, event.getX(), event.getY());
        }
        return handled;
    }
}
