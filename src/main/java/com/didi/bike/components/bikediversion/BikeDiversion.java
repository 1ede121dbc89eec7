/*
 * Contract for a diversion: set its Bundle params, check whether a product id is enabled, build a
 * ConfirmDialog and redirect through a BusinessContext.
 */
package com.didi.bike.components.bikediversion;

import android.content.Context;
import android.os.Bundle;

import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.sdk.app.BusinessContext;

public interface BikeDiversion {

    String KEY_BARCODE = "key_barcode";
    String KEY_SID = "key_sid";

    /**
     * Id given to the ConfirmDialog that each implementation here builds.
     */
    int DIVERSION_DIALOG = 20;


    void setParams(Bundle params);
    void redirect(BusinessContext businessContext);
    boolean enable(String productId);
    ConfirmDialog getDialogInfo(Context context);
}
