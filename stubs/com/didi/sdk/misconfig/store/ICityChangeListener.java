// Stand-in for the host's city change listener (host app not here).
package com.didi.sdk.misconfig.store;

public interface ICityChangeListener {
    void onCityChange(int preCityId, int newCityId);
}
