/*
 * View contract for the ofo end-of-ride screen; OfoEndServicePresenter switches among these four
 * panels.
 */
package com.didi.ofo.template.ofo.enservice;

import com.didi.onecar.base.IView;

public interface IOfoEndServiceView extends IView {

    /**
     * 显示钱包支付界面
     */
    void showPayView();

    /**
     * 显示往wallet支付中间界面
     */
    void showPayEntranceView();

    void showRedPackeView();

    void showOperatingActivityView();

}
