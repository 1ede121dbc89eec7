/*
 * Runs repeating tasks on the main thread, using one Handler message code per string tag as a
 * timer. startPolling stores the task under the hash of the tag plus a suffix and sends an
 * immediate message. handleMessage runs the task and re-sends the same code after the task's
 * interval, so the loop continues until stopPolling removes both the pending message and the task.
 * The shared instance lives in a holder class. After destroy, the next startPolling re-creates the
 * handler.
 */
package com.didi.bike.services.baseservice.polling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 轮询操作的service,内部使用handler去实现轮询操作.使用字符串标记一个轮询
 */
public class PollingService {
    private PollingHandler handler;
    private ConcurrentHashMap<Integer, PollingTask> tasks = new ConcurrentHashMap<Integer, PollingTask>();
    private boolean started = false;

    private PollingService() {
        create();
    }

    public static PollingService getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static PollingService instance = new PollingService();
    }

    public void create() {
        handler = new PollingHandler(this, Looper.getMainLooper());
        started = true;
    }

    /**
     * 开启轮询任务
     *
     * @param tag  标记某个轮询的字符串
     * @param task 轮询的任务
     */
    public void startPolling(String tag, PollingTask task) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag is empty!");
        }
        if (!started) {
            create();
        }
        tag += "Polling_";
        tasks.put(tag.hashCode(), task);
        // Restarting a tag replaces its task and cancels its pending run before the immediate one,
        // so the task does not run twice per cycle.
        handler.removeMessages(tag.hashCode());
        handler.sendEmptyMessage(tag.hashCode());
    }

    /**
     * 结束轮询任务
     *
     * @param tag 标记某个轮询的字符串
     */
    public void stopPolling(String tag) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag is empty!");
        }
        tag += "Polling_";
        handler.removeMessages(tag.hashCode());
        tasks.remove(tag.hashCode());
    }

    /**
     * 结束所有轮询任务
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        tasks.clear();
        started = false;
    }

    /**
     * task runs on UI(main) thread
     */
    public void postOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    private static class PollingHandler extends Handler {
        private PollingService service;

        PollingHandler(PollingService service, Looper looper) {
            super(looper);
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message whose code has no task, as after stopPolling, is dropped and not
            // rescheduled, which ends that loop.
            if (service.tasks.get(msg.what) != null) {
                PollingTask task = service.tasks.get(msg.what);
                if (task != null) {
                    task.run();
                    // The interval is read after each run, so a task can change its own pace, and
                    // the delay counts from the end of run.
                    sendEmptyMessageDelayed(msg.what, task.interval());
                }
            }
        }
    }
}
