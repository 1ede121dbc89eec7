/*
 * Callbacks the auth views invoke on their presenter for button clicks, the protocol switch and
 * ride or deposit actions.
 */
package com.didi.bike.components.auth.view;

public interface AuthViewListener {

    void onProtocolSwitch(boolean isChecked);

    void onAuthBtnClick();

    void onRideBtnClick();

    void onSesameBtnClick();

    void onBackBtnClick();

    void onFailGotBtnClick();

    void notifyUserInfoNoEditable();

    void onClickUserProtocol();

    void startRide();

    void onDepositBtnClick();
}
