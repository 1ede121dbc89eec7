/*
 * Logging contract built on Service, with tag/content methods per level, Throwable-carrying
 * overloads of logw and loge, a logFile variant, and traceLog taking only an extra string.
 */
package com.didi.bike.services.baseservice.log;

import com.didi.bike.services.baseservice.Service;

public interface LogService  extends Service{

    void logi(String tag, String content);

    void logd(String tag, String content);

    void logw(String tag, String content);

    void loge (String tag, String content);

    void loge (String tag, String content, Throwable tr);

    void logFile(String tag, String content);

    void logw(String tag, String content, Throwable tr);

    void traceLog(String extra);
}
