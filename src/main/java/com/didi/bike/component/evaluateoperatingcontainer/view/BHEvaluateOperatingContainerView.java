package com.didi.bike.component.evaluateoperatingcontainer.view;

import android.view.ViewGroup;

import com.didi.onecar.component.evaluateoperatingcontainer.view.EvaluateOperatingContainerView;
import com.didi.sdk.app.BusinessContext;

/**
 * The evaluate and operating activity panel of the ebike end-of-trip page.
 */
public class BHEvaluateOperatingContainerView extends EvaluateOperatingContainerView {
    public BHEvaluateOperatingContainerView(BusinessContext businessContext, ViewGroup container) {
        super(businessContext, container);
    }
}
