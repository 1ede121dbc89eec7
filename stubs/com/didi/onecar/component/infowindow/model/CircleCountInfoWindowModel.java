// Stand-in for the host framework's circle countdown info-window model (host app not here).
package com.didi.onecar.component.infowindow.model;

import com.didi.onecar.component.infowindow.listener.CountDownListener;

public class CircleCountInfoWindowModel extends CountDownInfoWindowModel {
    public CircleCountInfoWindowModel(String tag, CircleCountTitleModel title, int totalSeconds, int remainSeconds,
                                      CountDownListener listener) {
        super(tag, title, totalSeconds, remainSeconds, listener);
    }
}
