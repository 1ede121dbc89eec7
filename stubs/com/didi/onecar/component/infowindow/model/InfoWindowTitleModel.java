// Stand-in for the host framework's info-window title (host app not here).
package com.didi.onecar.component.infowindow.model;

public class InfoWindowTitleModel {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
