/*
 * Shows a single check-the-vehicle text banner with the default icon when the presenter is added.
 */
package com.didi.bike.components.banner.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.onecar.component.banner.presenter.AbsBannerContainerPresenter;
import com.didi.onecar.component.banner.view.IBannerContainerView;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.CommonMessageModel;

public class BHWaitRspBannerContainerPresenter extends AbsBannerContainerPresenter {

    public BHWaitRspBannerContainerPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        showCheckVehicleBanner();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
    }

    private void showCheckVehicleBanner() {
        // A new card is built on each call and no reference to it is kept; onRemove does nothing
        // beyond the base class.
        CommonMessageModel checkCard = new CommonMessageModel(AbsXPanelTopMessageModel.TYPE.CONTENT_TEXT);
        checkCard.content = new AbsXPanelTopMessageModel.TextModel(mContext.getString(R.string.ebike_banner_hint_check_vehicle));
        checkCard.iconRes = R.drawable.htw_xpanel_topmessage_defaulticon;
        ((IBannerContainerView) mView).addMessage(checkCard);
    }
}
