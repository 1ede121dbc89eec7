/*
 * Opens the charge rule web page for the current city when the window sends action 256, and
 * forwards every other action to the unlock handler unchanged.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.util.BHH5Util;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;

public class InfoConfirmPresenter extends AbsInterruptPresenter {

    public InfoConfirmPresenter(Context context) {
        super(context);
    }

    @Override
    public void onAction(int windowId, int action) {
        if (action == 256) {
            BHTrace.Scan.trace("ebike_p_scanResult_feeList_ck");
            WebViewModel model = new WebViewModel();
            // The city id from the location controller is passed as text, and the page is loaded
            // with caching off.
            model.url = BHH5Util.getChargeRule(String.valueOf(LocationController.getCityId(mContext)));
            model.isSupportCache = false;
            Intent intent = new Intent(mContext, FusionWebActivity.class);
            intent.putExtra("web_view_model", model);
            // Action 256 is consumed here and never reaches the unlock handler.
            startActivity(intent);
        } else {
            super.onAction(windowId, action);
        }
    }

}
