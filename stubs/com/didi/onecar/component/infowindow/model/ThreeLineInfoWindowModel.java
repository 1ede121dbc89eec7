// Stand-in for the host framework's three-line info-window model (host app not here).
package com.didi.onecar.component.infowindow.model;

public class ThreeLineInfoWindowModel extends InfoWindowModel {
    public void setFirstLine(CharSequence text) {
        setLine(0, text);
    }

    public void setSecondLine(CharSequence text) {
        setLine(1, text);
    }

    public void setThirdLine(CharSequence text) {
        setLine(2, text);
    }
}
