// Stand-in for the host framework's countdown info-window model (host app not here).
package com.didi.onecar.component.infowindow.model;

import com.didi.onecar.component.infowindow.listener.CountDownListener;

/** A title with a countdown of the seconds left out of a total. */
public class CountDownInfoWindowModel extends InfoWindowModel {
    public final int totalSeconds;
    public final int remainSeconds;
    public final CountDownListener listener;

    public CountDownInfoWindowModel(String tag, InfoWindowTitleModel title, int totalSeconds, int remainSeconds,
                                    CountDownListener listener) {
        setTag(tag);
        setFirstLineText(title != null ? title.getTitle() : null);
        this.totalSeconds = totalSeconds;
        this.remainSeconds = remainSeconds;
        this.listener = listener;
    }
}
