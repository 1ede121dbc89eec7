/*
 * Converts a model into NearbyBikes; OfoNearByBicycles implements it.
 */
package com.didi.ofo.business.model;

import com.didi.bike.htw.data.home.NearbyBikes;

public interface INearbyBicycles {

    NearbyBikes adapter();

}
