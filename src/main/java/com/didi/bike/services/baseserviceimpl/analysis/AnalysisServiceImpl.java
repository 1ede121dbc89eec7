/*
 * Analytics service registered through @ServiceProvider for AnalysisService; it forwards each
 * event key, with or without a parameter map, straight to OmegaSDK.trackEvent.
 */
package com.didi.bike.services.baseserviceimpl.analysis;

import android.content.Context;

import com.didi.bike.services.baseservice.analysis.AnalysisService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

@ServiceProvider(AnalysisService.class)
public class AnalysisServiceImpl implements AnalysisService {

    /**
     * attachContext and init do nothing here, so this class keeps no context or state of its own.
     */
    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void init() {

    }

    @Override
    public void report(String omegaKey) {
        OmegaSDK.trackEvent(omegaKey);
    }

    @Override
    public void report(String omegaKey, Map<String, Object> params) {
        OmegaSDK.trackEvent(omegaKey, params);
    }

}
