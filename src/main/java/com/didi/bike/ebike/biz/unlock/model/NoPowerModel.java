/*
 * Snapshots title, description, battery level and riding range from an UnlockConfirm into final
 * fields at construction.
 */
package com.didi.bike.ebike.biz.unlock.model;

import com.didi.bike.ebike.data.unlock.UnlockConfirm;

public class NoPowerModel {

    public final String title;
    public final String desc;
    public final int battery;
    public final int endurance;

    public NoPowerModel(UnlockConfirm data) {
        title = data.statusTitle;
        desc = data.statusDesc;
        battery = data.batteryLevel;
        // Same ceiling division by 1000 as ConfirmUnlockModel, so 999 becomes 0 + 1 = 1.
        endurance = data.canRidingDist / 1000 + (data.canRidingDist % 1000 == 0 ? 0 : 1);

    }
}
