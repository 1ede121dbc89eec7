/*
 * Callback that receives a DepartureAddress once departure information is obtained.
 */
package com.didi.bike.services.baseservice.map.departure;

public interface DepartureInfoListener {
    void onDepartureInfoGet(DepartureAddress departureAddress);
}
