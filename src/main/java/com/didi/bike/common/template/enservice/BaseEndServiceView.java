package com.didi.bike.common.template.enservice;

import com.didi.onecar.base.IView;

/**
 * View contract of the end-of-trip page: the presenter picks which panel is in front.
 */
public interface BaseEndServiceView extends IView {

    void showPayEntranceView();

    void showPayView();

    /**
     * componentType is a bit mask: 2 adds the evaluation, 1 the operating activity.
     */
    void showOperatingActivityView(int componentType);

    void showRedPackeView();
}
