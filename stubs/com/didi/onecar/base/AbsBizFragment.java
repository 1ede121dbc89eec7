// Stand-in for the host framework's business home fragment (host app not here).
package com.didi.onecar.base;

import android.os.Bundle;

/**
 * The home page of a business. It stays while the business's other pages are shown over it: the
 * navigation calls onLeaveHome when the first page goes over it and onBackToPage when it shows
 * again.
 */
public abstract class AbsBizFragment extends AbsNormalFragment {
    private Bundle mBackArguments;

    public void onLeaveHome() {
        onLeaveHomeImpl();
    }

    protected void onLeaveHomeImpl() {
        if (getTopPresenter() != null) {
            getTopPresenter().dispatchPage(PresenterGroup.LEAVE_HOME, null);
        }
    }

    @Override
    public void onBackToPage(Bundle arguments) {
        super.onBackToPage(arguments);
        mBackArguments = arguments != null ? arguments : new Bundle();
        onBackToHome();
    }

    public void onBackToHome() {
        onBackHomeImpl();
    }

    protected void onBackHomeImpl() {
        if (getTopPresenter() != null) {
            getTopPresenter().dispatchPage(PresenterGroup.BACK_HOME, mBackArguments != null ? mBackArguments : new Bundle());
        }
    }
}
