/*
 * Declares the two panels the ofo riding screen's view can be asked to show.
 */
package com.didi.ofo.template.ofo.onservice;

import com.didi.onecar.base.IView;

/**
 * 骑车界面接口
 */
public interface IOfoOnServiceView extends IView {

    /**
     * 显示无GSM夹层锁车引导Card
     */
    void showNoneGsmLockView();

    void showIntelligenceOfflineView();

}
