/*
 * Converts a model into an HTWBikeInfo; OfoBicycle implements it.
 */
package com.didi.ofo.business.model;

import com.didi.bike.htw.data.home.HTWBikeInfo;

public interface IHTWBikeInfoAdapter {

    HTWBikeInfo adapter();
}
