/*
 * Gives the Hong Kong document authentication presenter no-op defaults for the listener callbacks
 * listed here, so concrete subclasses override only the ones their page uses.
 */
package com.didi.bike.components.auth.presenter;

import android.content.Context;

import com.didi.bike.components.auth.view.HKAuthViewListener;
import com.didi.bike.components.auth.view.IHKAuthView;
import com.didi.onecar.base.IPresenter;

/**
 * 香港证件页面中间层(用户认证页面)
 */
public abstract class AbsHKAuthPresenter extends IPresenter<IHKAuthView> implements HKAuthViewListener {

    public AbsHKAuthPresenter(Context context) {
        super(context);
    }

    @Override
    public void onRideBtnClick() {

    }

    @Override
    public void onSesameBtnClick() {

    }

    @Override
    public void onDepositBtnClick() {

    }

    @Override
    public void onClickUserProtocol() {

    }

    @Override
    public void notifyUserInfoNoEditable() {

    }

    @Override
    public void onProtocolSwitch(boolean isChecked) {

    }

    @Override
    public void startRide() {

    }

    @Override
    public void onFailGotBtnClick() {

    }
}
