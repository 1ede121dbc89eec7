package com.didi.bike.dqr;

import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.analysis.AnalysisService;
import com.didi.zxing.barcodescanner.DecodeConfig;

/**
 * The plug-in's settings for the host's code decoder: the plain hybrid binarizer on one thread,
 * no contour finder and a fixed block size; the decoder reports through the plug-in's
 * AnalysisService.
 */
public class DqrConfig implements DecodeConfig {

    @Override
    public Object getAnalysis() {
        return ServiceManager.getInstance().getNewService(null, AnalysisService.class);
    }

    @Override
    public int binarizerType() {
        return 0;
    }

    @Override
    public double cvBlockSizeFact() {
        return 1.0;
    }

    @Override
    public boolean useMultiThread() {
        return false;
    }

    @Override
    public boolean useContourFinder() {
        return false;
    }

    @Override
    public double useContourFinderRate() {
        return 0;
    }

    @Override
    public int useContourFinderDelay() {
        return 0;
    }

    @Override
    public boolean useDynamicCVBlocksize() {
        return false;
    }
}
