/*
 * Presenter for the unlocking wait page that only customizes back navigation.
 */
package com.didi.bike.htw.template.waitrsp;

import android.os.Bundle;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.home.BaseHomeView;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;

public class BikeUnlockingPresenter extends LifecyclePresenterGroup<BaseHomeView> {

    private BusinessContext businessContext;

    public BikeUnlockingPresenter(BusinessContext businessContext, Bundle bundle) {
        super(businessContext.getContext(), bundle);
        this.businessContext = businessContext;
    }

    /**
     * Defers to HTWBizUtil with the page switcher and host arguments, so back handling matches the
     * on-service page.
     */
    protected boolean onBackPressed(IPresenter.BackType type) {
        return HTWBizUtil.goBackHomeOrHistory(getPageSwitcher(), getHost().getArguments());
    }
}
