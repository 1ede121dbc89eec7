/*
 * View contract for the in-ride screen, adding two state callbacks.
 */
package com.didi.bike.common.template.onservice;

import com.didi.onecar.base.IView;

public interface BaseOnServiceView extends IView {

    void showNoneGsmLockView();

    void showIntelligenceOfflineView();
}
