// Stand-in for the map flow's bike scene map listener (the scene stand-in calls it on the user's touches).
package com.didi.map.flow.scene.mainpage.bike.base;

public interface BikeMapListener {
    void onMapClicked();

    void onMapMoved();

    void onMapZoomed();
}
