/*
 * Service contract for experiment values looked up by key and experiment name as boolean, string
 * or int, with observers registered for change notices.
 */
package com.didi.bike.services.baseservice.experiment;

import com.didi.bike.services.baseservice.Service;

public interface ExperimentService extends Service {
    void init();

    void update();

    boolean hasExperiment(String key);

    boolean getBoolean(String key, String exp);

    String getString(String key, String exp);

    int getInt(String key, String exp);

    void addExperimentObserver(ExperimentObserver observer);

    void removeExperimentObserver(ExperimentObserver observer);

    interface ExperimentObserver {
        void onExperimemtChange();
    }
}
