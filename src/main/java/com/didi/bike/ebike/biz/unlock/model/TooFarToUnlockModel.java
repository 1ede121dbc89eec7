/*
 * Keeps the status title and description of an UnlockConfirm as final fields, read once at
 * construction.
 */
package com.didi.bike.ebike.biz.unlock.model;

import com.didi.bike.ebike.data.unlock.UnlockConfirm;

public class TooFarToUnlockModel {
    public final String title;
    public final String desc;

    public TooFarToUnlockModel(UnlockConfirm data) {
        title = data.statusTitle;
        desc = data.statusDesc;
    }
}
