package com.didi.bike.components.ofobicycleinfo.model;

/**
 * The bike of the current order as the info block shows it; an empty name hides the name row.
 */
public class BicycleInfo {
    public String name;
    public String bicycleNo;
}
