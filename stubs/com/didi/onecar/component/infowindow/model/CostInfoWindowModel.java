// Stand-in for the host framework's one-line info-window model (host app not here).
package com.didi.onecar.component.infowindow.model;

public class CostInfoWindowModel extends InfoWindowModel {
    public void setContent(CharSequence content) {
        setLine(0, content);
    }
}
