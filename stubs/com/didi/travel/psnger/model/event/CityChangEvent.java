// Stand-in for the host's city change event type (host app not here).
package com.didi.travel.psnger.model.event;

public class CityChangEvent {
}
