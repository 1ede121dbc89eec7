// Stand-in for the host's camera scanner decoder settings (the camera is a device, not rebuilt).
package com.didi.zxing.barcodescanner;

public interface DecodeConfig {
    Object getAnalysis();

    int binarizerType();

    double cvBlockSizeFact();

    boolean useMultiThread();

    boolean useContourFinder();

    double useContourFinderRate();

    int useContourFinderDelay();

    boolean useDynamicCVBlocksize();
}
