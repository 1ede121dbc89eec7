// Stand-in for the host framework's info-window countdown listener (host app not here).
package com.didi.onecar.component.infowindow.listener;

public abstract class CountDownListener {
    /** Called each second with the seconds left. */
    public void onTick(long secondsLeft) {
    }

    public abstract void onFinish();
}
