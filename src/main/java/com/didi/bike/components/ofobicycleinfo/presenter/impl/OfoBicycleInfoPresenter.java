/*
 * Reads the current ofo order and pushes a display model of its bicycle number into the view once
 * the presenter is added.
 */
package com.didi.bike.components.ofobicycleinfo.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.ofobicycleinfo.model.BicycleInfo;
import com.didi.bike.components.ofobicycleinfo.presenter.AbsOfoBicycleInfoPresenter;
import com.didi.bike.components.ofobicycleinfo.view.IOfoBicycleInfoView;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.model.OfoUnlockInfo;
import com.didi.ofo.business.utils.OfoOrderHelper;

public class OfoBicycleInfoPresenter extends AbsOfoBicycleInfoPresenter {
    public OfoBicycleInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public BicycleInfo buildBicycleInfo() {
        // Stays null when there is no order or no unlock info, and a null model makes the view
        // hide itself.
        BicycleInfo bicycleInfo = null;
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null) {
            OfoUnlockInfo ofoUnlockInfo = order.unlockInfo;
            if (ofoUnlockInfo != null) {
                bicycleInfo = new BicycleInfo();
                // The label text from ofo_bicycle_info_name is put before the raw number, so a
                // number 12345 shows as that label followed by 12345. name is not assigned here,
                // so the view hides its name label.
                bicycleInfo.bicycleNo = BikeResourceUtil.getString(this.mContext, R.string.ofo_bicycle_info_name) + ofoUnlockInfo.bicycleNo;
            }
        }
        return bicycleInfo;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ((IOfoBicycleInfoView) this.mView).setBicycleInfo(buildBicycleInfo());
    }
}
