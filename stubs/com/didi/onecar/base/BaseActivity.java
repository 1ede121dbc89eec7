// Stand-in for the host framework's base activity (host app not here).
package com.didi.onecar.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** An activity page with an optional top presenter, added on create and removed on destroy. */
public abstract class BaseActivity extends FragmentActivity implements IView {
    private PresenterGroup mPresenter;

    protected abstract PresenterGroup onCreateTopPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreateTopPresenter();
        if (mPresenter != null) {
            mPresenter.dispatchAdd(getIntent().getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.dispatchRemove();
        }
        super.onDestroy();
    }
}
