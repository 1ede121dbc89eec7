// Stand-in for the host's drag gesture publisher contract (host app not here).
package com.didi.onecar.widgets.divider;

public interface IMovePublisher {
    interface OnMoveListener {
        void onMove(float dX, float dY);

        void onEnd(boolean isHorizontalGesture, boolean shouldMoveToEnd);
    }

    void setOnMoveListener(OnMoveListener listener);
}
