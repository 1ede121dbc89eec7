package com.didi.bike.components.auth.presenter;

import android.content.Context;

import com.didi.bike.components.auth.view.IAuthView;
import com.didi.bike.components.auth.view.MainlandAuthViewListener;
import com.didi.onecar.base.IPresenter;

/**
 * Base of the auth page presenters: they drive an auth view and take its clicks. The Hong Kong
 * entry and the failure button do nothing unless a page overrides them.
 */
public abstract class AbsAuthPresenter extends IPresenter<IAuthView> implements MainlandAuthViewListener {

    public AbsAuthPresenter(Context context) {
        super(context);
    }

    @Override
    public void onGoHkAuthBtnClick() {
    }

    @Override
    public void onFailGotBtnClick() {
    }
}
