package com.didi.bike.ble.task;

import android.os.Bundle;

import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.debug.BleLog;

/**
 * One step of a lock operation, run by a {@link BleRequestDispatch}: after its delay it is created,
 * then requested; it ends with {@link #response} (the next step runs) or {@link #interrupt} (the
 * operation fails). A timeout requests it once more, then fails it with {@link #getErrorCode()}.
 */
public abstract class AbsBleRequest {

    private static final String TAG = "BleRequest";
    private static final long DEFAULT_TIMEOUT = 5 * 1000;
    private static final int MAX_RETRY = 1;

    protected final int requestId;
    protected BleRequestDispatch requestDispatcher;
    protected ILockDevice device;
    /**
     * Detail of a failure (bits or codes the step collects), written to the log when it fails.
     */
    protected int errorCode;

    private boolean running;
    private int retryCount;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            BleLog.loge(TAG, getName() + " timeout");
            retryNow();
        }
    };

    public AbsBleRequest(int requestId) {
        this.requestId = requestId;
    }

    protected abstract void onCreate();

    protected abstract void onRequest();

    protected abstract void onDestroy();

    protected abstract BleResponse getErrorCode();

    protected abstract String getName();

    protected long getTimeout() {
        return DEFAULT_TIMEOUT;
    }

    protected long getDelayTime() {
        return 0;
    }

    protected Bundle getArgument() {
        return device.getArgument() != null ? device.getArgument() : Bundle.EMPTY;
    }

    void attach(BleRequestDispatch dispatcher, ILockDevice device) {
        this.requestDispatcher = dispatcher;
        this.device = device;
    }

    void start() {
        running = true;
        BleLog.log(TAG, "start " + getName() + " (" + requestId + ")");
        onCreate();
        request();
    }

    private void request() {
        requestDispatcher.getHandler().postDelayed(timeoutTask, getTimeout());
        onRequest();
    }

    protected void response(BleResponse response) {
        if (end()) {
            requestDispatcher.onRequestSucceed(this, response);
        }
    }

    protected void interrupt(BleResponse response) {
        if (end()) {
            BleLog.loge(TAG, getName() + " failed: " + response + ", errorCode " + errorCode);
            requestDispatcher.onRequestFail(response);
        }
    }

    protected void retryNow() {
        if (!running) {
            return;
        }
        requestDispatcher.getHandler().removeCallbacks(timeoutTask);
        if (retryCount < MAX_RETRY) {
            retryCount++;
            BleLog.log(TAG, "retry " + getName());
            request();
        } else {
            interrupt(getErrorCode());
        }
    }

    void cancel() {
        end();
    }

    private boolean end() {
        if (!running) {
            return false;
        }
        running = false;
        requestDispatcher.getHandler().removeCallbacks(timeoutTask);
        onDestroy();
        return true;
    }
}
