/*
 * Log sink that takes a numeric level (one of I, D, W, E, valued 1 to 4), a tag and a message.
 */
package com.didi.bike.services.baseservice.log;

public interface LogRecorder {
    int I = 1;
    int D = 2;
    int W = 3;
    int E = 4;

    void log(int level, String tag, String message);
}
