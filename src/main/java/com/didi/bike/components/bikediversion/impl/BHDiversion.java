/*
 * Builds the ConfirmDialog for the ebike-aliased diversion with id DIVERSION_DIALOG. Title and
 * message come from the bh strings; the cancel and confirm labels are shared with the ofo variant.
 * Params, redirect and enable are inherited from BaseBikeDiversion.
 */
package com.didi.bike.components.bikediversion.impl;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.bikediversion.BaseBikeDiversion;
import com.didi.bike.components.bikediversion.BikeDiversion;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ebike", value = BikeDiversion.class)
public class BHDiversion extends BaseBikeDiversion {

    @Override
    public ConfirmDialog getDialogInfo(Context context) {
        // Each call creates a new dialog and reads every text from resources through the given
        // context.
        ConfirmDialog dialog = new ConfirmDialog(DIVERSION_DIALOG);
        dialog.setTitle(BikeResourceUtil.getString(context, R.string.bike_diversion_bh_title));
        dialog.setMessage(BikeResourceUtil.getString(context, R.string.bike_diversion_bh_msg));
        dialog.setCancelText(BikeResourceUtil.getString(context, R.string.bike_diversion_cancel));
        dialog.setConfirmText(BikeResourceUtil.getString(context, R.string.bike_diversion_confirm));
        return dialog;
    }

}
