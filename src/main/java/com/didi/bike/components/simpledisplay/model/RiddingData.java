/*
 * Holds the riding distance and the remaining range as display strings, each with its own unit
 * string. BHRiddingDisplayPresenter fills it and pushes it to the view.
 */
package com.didi.bike.components.simpledisplay.model;

public class RiddingData {
    /**
     * 行驶里程
     */
    public String riding;
    /**
     * 续航里程
     */
    public String endurance;

    /**
     * 行驶里程单位
     */
    public String ridingUnit;

    /**
     * 续航里程单位
     */
    public String enduranceUnit;

    public RiddingData() {
    }

    /**
     * Leaves both unit fields null.
     */
    public RiddingData(String riding, String endurance) {
        this.riding = riding;
        this.endurance = endurance;
    }

    public RiddingData(String riding, String ridingUnit, String endurance, String enduranceUnit) {
        this.riding = riding;
        this.ridingUnit = ridingUnit;
        this.endurance = endurance;
        this.enduranceUnit = enduranceUnit;
    }
}
