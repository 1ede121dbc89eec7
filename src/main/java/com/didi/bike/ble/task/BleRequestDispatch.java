/*
 * Queues operations, each a batch of requests with one listener, and runs one request at a time
 * for one device. run closes the batch collected so far into an operation and starts it if none is
 * active. Each request is attached to this dispatcher and the device, started after its own delay
 * on the main looper, and reports back through onRequestSucceed or onRequestFail, which move on to
 * the next request or the next operation.
 */
package com.didi.bike.ble.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.bike.ble.BleConnectWorker;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.OnResultListener;
import com.didi.bike.ble.listener.OnStepListener;

import java.util.LinkedList;

/**
 * Runs the requests of a lock device one after another on the main thread. The requests added
 * before a {@link #run} form one operation: its listener hears each finished step (when it is an
 * {@link OnStepListener}, with the step's name), then the last step's response or the first
 * failure. Operations run in the order they were started.
 */
public class BleRequestDispatch {

    private final Context context;
    private final ILockDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Collects requests for the next run; it is replaced with a fresh list on each run, so every
     * operation owns its own list.
     */
    private LinkedList<AbsBleRequest> added = new LinkedList<>();
    private final LinkedList<Operation> operations = new LinkedList<>();
    private Operation current;
    private AbsBleRequest currentRequest;

    public BleRequestDispatch(Context context, ILockDevice device) {
        this.context = context;
        this.device = device;
    }

    public BleRequestDispatch addRequest(AbsBleRequest request) {
        added.add(request);
        return this;
    }

    public void run(OnResultListener listener) {
        operations.add(new Operation(added, listener));
        added = new LinkedList<>();
        // If an operation is already active, the new one waits in the queue until that one
        // succeeds or fails.
        if (current == null) {
            nextOperation();
        }
    }

    /**
     * Queued operations are dropped without any listener being called; the running request is
     * ended through cancel, which runs its onDestroy but sends neither a response nor a failure.
     */
    public void cancelAll() {
        added.clear();
        operations.clear();
        current = null;
        AbsBleRequest request = currentRequest;
        currentRequest = null;
        if (request != null) {
            request.cancel();
        }
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public BleConnectWorker getWorker() {
        return DidiBleManager.getInstance().getConnectWorker();
    }

    void onRequestSucceed(AbsBleRequest request, BleResponse response) {
        currentRequest = null;
        if (current.listener instanceof OnStepListener) {
            ((OnStepListener) current.listener).onNext(request.getName(), request.getName());
        }
        if (current != null) {
            // Each step's response is handed to the next poll, so the operation's onSucceed gets
            // the last step's response. For example, with steps A and B it gets B's response, and
            // an operation with no requests gets null.
            nextRequest(response);
        }
    }

    void onRequestFail(BleResponse response) {
        currentRequest = null;
        Operation failed = current;
        // current is cleared before the listener runs, so a run called from inside onFail starts
        // its operation at once.
        current = null;
        failed.listener.onFail(response);
        // If the listener already started an operation through run, the queue is not advanced a
        // second time.
        if (current == null) {
            nextOperation();
        }
    }

    private void nextOperation() {
        current = operations.poll();
        if (current != null) {
            nextRequest(null);
        }
    }

    private void nextRequest(BleResponse lastResponse) {
        final AbsBleRequest request = current.requests.poll();
        if (request == null) {
            Operation done = current;
            // Cleared before onSucceed for the same reason as in onRequestFail: a run from inside
            // the listener starts at once, and the check below keeps it from being started twice.
            current = null;
            done.listener.onSucceed(lastResponse);
            if (current == null) {
                nextOperation();
            }
            return;
        }
        currentRequest = request;
        request.attach(this, device);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A request cancelled or replaced during its delay finds currentRequest changed
                // and never starts.
                if (currentRequest == request) {
                    request.start();
                }
            }
        }, request.getDelayTime());
    }

    private static class Operation {
        final LinkedList<AbsBleRequest> requests;
        final OnResultListener listener;

        Operation(LinkedList<AbsBleRequest> requests, OnResultListener listener) {
            this.requests = requests;
            this.listener = listener;
        }
    }
}
