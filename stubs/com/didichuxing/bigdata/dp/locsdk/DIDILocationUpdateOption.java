// Stand-in for the location SDK's update option.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {
    private IntervalMode interval = IntervalMode.NORMAL;
    private String moduleKey;

    public void setInterval(IntervalMode interval) {
        this.interval = interval;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public enum IntervalMode {
        HIGH_FREQUENCY, NORMAL, LOW_FREQUENCY, BATTERY_SAVE
    }
}
