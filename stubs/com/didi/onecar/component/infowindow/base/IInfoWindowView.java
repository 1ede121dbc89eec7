// Stand-in for the host framework's info-window view (host app not here).
package com.didi.onecar.component.infowindow.base;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.onecar.base.IView;
import com.didi.onecar.component.infowindow.model.CostInfoWindowModel;
import com.didi.onecar.component.infowindow.model.CountDownInfoWindowModel;
import com.didi.onecar.component.infowindow.model.InfoWindowModel;
import com.didi.onecar.component.infowindow.model.ThreeLineInfoWindowModel;

/** Windows over map markers, each under its marker's tag. */
public interface IInfoWindowView extends IView {

    void showInfoWindow(InfoWindowModel model);

    void showThreeLineInfoWindow(ThreeLineInfoWindowModel model);

    void showCostInfoWindow(CostInfoWindowModel model);

    /** Counts down each second and tells the model's listener; a new window under the tag stops it. */
    void showCountDownInfoWindow(CountDownInfoWindowModel model);

    void removeInfoWindow(String tag);

    /** Removes every window and stops their countdowns. */
    void removeAllInfoWindows();

    void setOnInfoWindowClickListener(String tag, Map.OnInfoWindowClickListener listener);

    void showMarkerInfoWindow(Marker marker, InfoWindowModel model);

    void hideMarkerInfoWindow(Marker marker);
}
