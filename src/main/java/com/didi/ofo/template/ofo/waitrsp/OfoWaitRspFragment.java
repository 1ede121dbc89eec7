package com.didi.ofo.template.ofo.waitrsp;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.waitrsp.BaseUnlockingFragment;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;

/**
 * The page of an ofo order waiting for its unlock (status 10). Its components pick the Ofo
 * presenters, as the page carries no htw flag; back returns home, the order going on.
 */
public class OfoWaitRspFragment extends BaseUnlockingFragment {

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        return new LifecyclePresenterGroup<IView>(getBusinessContext().getContext(), getArguments()) {
            @Override
            protected boolean onBackPressed(IPresenter.BackType type) {
                goBackRoot();
                return true;
            }
        };
    }
}
