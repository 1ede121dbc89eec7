/*
 * Mutable holder whose only state is the unlockFail flag, false until set.
 */
package com.didi.bike.ebike.biz.unlock.model;

public class TimeoutModel {

    public TimeoutModel(){}

    public boolean unlockFail;
}
