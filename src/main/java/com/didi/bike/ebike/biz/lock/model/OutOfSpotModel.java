/*
 * Describes a return outside a spot: a place type code, display messages, a fee and its dispatch
 * fee type.
 */
package com.didi.bike.ebike.biz.lock.model;

public class OutOfSpotModel {
    public int returnPlaceType;
    public CharSequence message;
    public String messageMore;
    public long fee;
    public int dispatchFeeType;

    /**
     * true 当前位置在运营区，false 不在运营区
     */
    public boolean isInOperationArea() {
        // Only code 2 means inside the operation area, so every other code returns false.
        return returnPlaceType == 2;
    }
}
