// Stand-in for the host framework's circle countdown title (host app not here).
package com.didi.onecar.component.infowindow.model;

public class CircleCountTitleModel extends InfoWindowTitleModel {
}
