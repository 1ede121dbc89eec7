/*
 * Copies the fields of an UnlockConfirm into final public fields for the unlock confirmation view,
 * converting the riding distance into a whole count rounded up to the next thousand.
 */
package com.didi.bike.ebike.biz.unlock.model;

import com.didi.bike.ebike.data.unlock.UnlockConfirm;

public class ConfirmUnlockModel {

    public final String title;
    public final String feeRule;
    public final boolean needConfirm;
    public final String dialogTitle;
    public final String dialogDesc;
    public final String dialogButton;

    public final int battery;

    public final int endurance;
    public final boolean depositFree;

    public ConfirmUnlockModel(UnlockConfirm data) {
        title = data.statusTitle;
        battery = data.batteryLevel;
        feeRule = data.feeRuleDesc;
        // Ceiling division by 1000: 1500 gives 1 + 1 = 2, while 2000 gives exactly 2 because the
        // remainder is zero.
        endurance = data.canRidingDist / 1000 + (data.canRidingDist % 1000 == 0 ? 0 : 1);
        needConfirm = data.needConfirm();
        depositFree = data.isDepositFree();
        dialogTitle = data.regionDialogTitle;
        dialogDesc = data.regionDialogDesc;
        dialogButton = data.regionDialogButton;
    }

}
