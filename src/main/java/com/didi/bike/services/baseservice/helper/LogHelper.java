/*
 * Static shortcuts that forward every call to a single LogService fetched from ServiceManager when
 * the class is initialized. That lookup passes a null context, so the service gets
 * attachContext(null) unless an earlier getService call had already cached it with a context.
 */
package com.didi.bike.services.baseservice.helper;

import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.log.LogService;

public class LogHelper {
    /**
     * Resolved once per class load; a later ServiceManager.clear does not replace this reference.
     */
    private static LogService logService = ServiceManager.getInstance().getService(null, LogService.class);

    public static void i(String tag, String msg) {
        logService.logi(tag, msg);
    }

    public static void d(String tag, String msg) {
        logService.logd(tag, msg);
    }

    public static void w(String tag, String msg) {
        logService.logw(tag, msg);
    }

    public static void e(String tag, String msg) {
        logService.loge(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        logService.logw(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        logService.loge(tag, msg, tr);
    }

    public static void logFile(String tag, String msg) {
        logService.logFile(tag, msg);
    }

    public static void traceLog(String msg) {
        logService.traceLog(msg);
    }
}
