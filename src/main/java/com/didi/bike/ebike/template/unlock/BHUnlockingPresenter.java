/*
 * Top presenter for the unlocking screen; it adds only back handling, sending the user home or to
 * history through HTWBizUtil using the host's arguments.
 */
package com.didi.bike.ebike.template.unlock;

import android.os.Bundle;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.home.BaseHomeView;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;

public class BHUnlockingPresenter extends LifecyclePresenterGroup<BaseHomeView> {

    public BHUnlockingPresenter(BusinessContext context, Bundle arguments) {
        super(context.getContext(), arguments);
    }

    protected boolean onBackPressed(IPresenter.BackType type) {
        return HTWBizUtil.goBackHomeOrHistory(getPageSwitcher(), getHost().getArguments());
    }
}
