/*
 * Carries one flag telling whether the dispatch fee is waived for this parking spot, alongside the
 * error fields of its base model.
 */
package com.didi.bike.ebike.biz.lock.model;

import com.didi.bike.base.BaseErrorModel;

public class InParkingSpotModel extends BaseErrorModel {
    public InParkingSpotModel(boolean isDispatchFeeFree) {
        this.isDispatchFeeFree = isDispatchFeeFree;
    }

    public boolean isDispatchFeeFree;
}
