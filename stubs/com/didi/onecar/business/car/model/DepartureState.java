// Stand-in for the host's departure state type (host app not here).
package com.didi.onecar.business.car.model;

public class DepartureState {
}
