/*
 * Each logging method writes to the Android log at its level, then forwards the same tag and text
 * to record with the matching LogRecorder level. logFile and traceLog go through logi and logd, so
 * they reach both outputs too.
 */
package com.didi.bike.services.baseserviceimpl.log;

import android.content.Context;
import android.util.Log;

import com.didi.bike.services.baseservice.log.LogRecorder;
import com.didi.bike.services.baseservice.log.LogService;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Writes to the Android log, and hands each line to the LogRecorder provider when one is
 * registered.
 */
public class LogServiceImpl implements LogService {

    /**
     * Looked up once when the service is built; record checks it for null on every call, for when
     * no recorder is registered.
     */
    private final LogRecorder recorder = ServiceLoader.load(LogRecorder.class).get();

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void logi(String tag, String content) {
        Log.i(tag, content);
        record(LogRecorder.I, tag, content);
    }

    @Override
    public void logd(String tag, String content) {
        Log.d(tag, content);
        record(LogRecorder.D, tag, content);
    }

    @Override
    public void logw(String tag, String content) {
        Log.w(tag, content);
        record(LogRecorder.W, tag, content);
    }

    @Override
    public void logw(String tag, String content, Throwable tr) {
        Log.w(tag, content, tr);
        // The recorder takes only text, so the stack trace is appended after a newline to keep it
        // in the record.
        record(LogRecorder.W, tag, content + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void loge(String tag, String content) {
        Log.e(tag, content);
        record(LogRecorder.E, tag, content);
    }

    @Override
    public void loge(String tag, String content, Throwable tr) {
        Log.e(tag, content, tr);
        record(LogRecorder.E, tag, content + '\n' + Log.getStackTraceString(tr));
    }

    /**
     * A line meant to be kept: it goes to the recorder like every other.
     */
    @Override
    public void logFile(String tag, String content) {
        logi(tag, content);
    }

    @Override
    public void traceLog(String extra) {
        // Trace lines go out at debug level under the fixed tag "trace".
        logd("trace", extra);
    }

    private void record(int level, String tag, String message) {
        if (recorder != null) {
            recorder.log(level, tag, message);
        }
    }
}
