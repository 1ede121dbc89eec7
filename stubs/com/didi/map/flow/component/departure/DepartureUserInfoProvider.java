// Stand-in for the map flow's departure user parameter (the map SDK is not here).
package com.didi.map.flow.component.departure;

public interface DepartureUserInfoProvider {
    String getToken();

    String getPhoneNum();

    String getPassengerId();

    boolean getPinVisable();

    boolean getRecommendVisable();

    long getDepartureTime();
}
