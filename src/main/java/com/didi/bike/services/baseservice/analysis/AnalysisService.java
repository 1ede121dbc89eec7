/*
 * Service contract that sets itself up with init, then reports events with or without a parameter
 * map.
 */
package com.didi.bike.services.baseservice.analysis;

import com.didi.bike.services.baseservice.Service;

import java.util.Map;

public interface AnalysisService extends Service {

    void init();

    void report(String event);

    void report(String event, Map<String, Object> params);
}
