// Stand-in for the host framework's business home fragment (host app not here).
package com.didi.onecar.base;

import android.os.Bundle;
import android.view.View;

/**
 * The home page of a business. It stays while the business's other pages are shown over it: the
 * navigation calls onLeaveHome when the first page goes over it and onBackToPage when it shows
 * again. The host hides it when it shows another business.
 */
public abstract class AbsBizFragment extends AbsNormalFragment {
    private Bundle mBackArguments;
    private boolean mAway;

    /** Its view goes while the business's other pages are shown. */
    public void onLeaveHome() {
        mAway = true;
        showView();
        onLeaveHomeImpl();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showView();
    }

    private void showView() {
        if (getView() != null) {
            getView().setVisibility(mAway ? View.GONE : View.VISIBLE);
        }
    }

    protected void onLeaveHomeImpl() {
        if (getTopPresenter() != null) {
            getTopPresenter().dispatchPage(PresenterGroup.LEAVE_HOME, null);
        }
    }

    /** The host hid this business (another business is shown). */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHideImpl();
        }
    }

    protected void onHideImpl() {
    }

    /** The bundle of the pop goes to the presenters' onBackHome (not into the arguments). */
    @Override
    public void onBackToPage(Bundle arguments) {
        mAway = false;
        showView();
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
