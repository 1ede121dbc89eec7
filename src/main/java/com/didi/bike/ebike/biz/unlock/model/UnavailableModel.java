/*
 * Holds a final title and description, either copied from an UnlockConfirm or built from a lone
 * description string.
 */
package com.didi.bike.ebike.biz.unlock.model;

import com.didi.bike.ebike.data.unlock.UnlockConfirm;

public class UnavailableModel {

    public final String desc;
    public final String title;

    public UnavailableModel(UnlockConfirm data) {
        desc = data.statusDesc;
        title = data.statusTitle;
    }

    public UnavailableModel(String desc) {
        this.desc = desc;
        // Sets the title to an empty string rather than leaving it null.
        this.title = "";
    }
}
