/*
 * Pre-unlock check result. The popupStatus value picks the vehicle state tested by the is*
 * predicates, while separate flags tell whether a confirmation is needed and whether the deposit
 * is waived. The text fields carry server-written titles and descriptions for the vehicle state,
 * fee rule and region dialog. The public ERROR_ codes are plain constants for callers to compare
 * server error codes with; nothing in this class reads them.
 */
package com.didi.bike.ebike.data.unlock;

import com.google.gson.annotations.SerializedName;

public class UnlockConfirm {
    public static final int ERROR_HAS_INCOMPLETE_ORDER = 880006;
    public static final int ERROR_HAS_UNPAID_ORDER = 880007;
    public static final int ERROR_BIKE_IN_USE = 880008;
    public static final int ERROR_USER_FORBIDDEN = 880005;
    public static final int ERROR_LOCATION_INVALID = 880033;
    public static final int ERROR_CITY_NOT_RECOGNIZE = 880014;
    public static final int ERROR_AGE_UNAVAILABLE = 880017;
    public static final int ERROR_NO_CERT = 880037;
    public static final int ERROR_NO_DEPOSIT = 880038;
    public static final int ERROR_IN_MAINTENANCE = 880040;
    public static final int ERROR_NOT_OPEN = 880045;

    /**
     * Each status maps to one predicate. A status outside 0 to 4 makes every status predicate
     * return false, and a missing popupStatus stays 0 and reads as available.
     */
    private static final int STATUS_AVAILABLE = 0;
    private static final int STATUS_OTHER_REASON = 1;
    private static final int STATUS_LACK_OF_POWER = 2;
    private static final int STATUS_TOO_FAR = 3;
    private static final int STATUS_OUT_OF_OPERATE_AREA = 4;

    private static final int CONFIRM_REQUIRED = 1;

    private static final int DEPOSIT_FREE = 1;

    @SerializedName("popupStatus")
    public int status;

    @SerializedName("canTravelDistance")
    public int canRidingDist;

    @SerializedName("batteryLevel")
    public int batteryLevel;

    @SerializedName("freeDeposit")
    public int depositFree;

    @SerializedName("isPopConfirm")
    public int shouldConfirm;

    @SerializedName("vehicleStatusTitle")
    public String statusTitle;

    @SerializedName("vehicleStatusDesc")
    public String statusDesc;

    @SerializedName("feeRuleDesc")
    public String feeRuleDesc;

    @SerializedName("regionDialogTitle")
    public String regionDialogTitle;

    @SerializedName("regionDialogDesc")
    public String regionDialogDesc;

    @SerializedName("regionDialogButton")
    public String regionDialogButton;

    public boolean isAvailable() {
        return status == STATUS_AVAILABLE;
    }

    public boolean isTooFar() {
        return status == STATUS_TOO_FAR;
    }

    public boolean isLackOfPower() {
        return status == STATUS_LACK_OF_POWER;
    }

    public boolean isOutOfOperateArea() {
        return status == STATUS_OUT_OF_OPERATE_AREA;
    }

    /**
     * Only 1 returns true; 0, the default, and any other value return false.
     */
    public boolean isDepositFree() {
        return depositFree == DEPOSIT_FREE;
    }

    public boolean isOtherReason() {
        return status == STATUS_OTHER_REASON;
    }

    /**
     * Only 1 asks for confirmation, so an absent isPopConfirm key returns false.
     */
    public boolean needConfirm() {
        return shouldConfirm == CONFIRM_REQUIRED;
    }
}
