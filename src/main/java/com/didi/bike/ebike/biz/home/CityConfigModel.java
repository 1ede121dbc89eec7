/*
 * Ebike home settings for one city: its id and a dispatch-fee-free flag.
 */
package com.didi.bike.ebike.biz.home;

public class CityConfigModel {
    public int cityId;
    public boolean isDispatchFeeFree;
}
