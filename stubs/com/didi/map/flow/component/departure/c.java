// Stand-in for the map flow's departure user parameter under its short name (see DepartureUserInfoProvider).
package com.didi.map.flow.component.departure;

public interface c extends DepartureUserInfoProvider {
}
