/*
 * Keeps named repeating tasks on one main-thread Handler. createLoop registers a loop by tag,
 * startLoop schedules it, stopLoop cancels its pending run while keeping it registered, and
 * destroyLoops cancels and forgets them all; a tag must be created before startLoop does anything
 * for it.
 */
package com.didi.bike.services.baseserviceimpl.httploop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.bike.services.baseservice.httploop.LoopService;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs each created loop on the main thread every delay milliseconds while it is started; a loop
 * created with firstStart runs once at once when started.
 */
public class LoopServiceImpl implements LoopService {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Loop> loops = new HashMap<>();

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public synchronized void createLoop(String tag, Runnable runnable, long delay, boolean firstStart) {
        // Cancels any loop already under this tag, which would otherwise keep rescheduling itself
        // with no way left to reach it.
        stopLoop(tag);
        loops.put(tag, new Loop(runnable, delay, firstStart));
    }

    @Override
    public synchronized void startLoop(String tag) {
        Loop loop = loops.get(tag);
        if (loop != null) {
            // Removing first keeps a second start from leaving two chains of runs for one loop.
            handler.removeCallbacks(loop);
            handler.postDelayed(loop, loop.firstStart ? 0 : loop.delay);
        }
    }

    @Override
    public synchronized void stopLoop(String tag) {
        Loop loop = loops.get(tag);
        if (loop != null) {
            handler.removeCallbacks(loop);
        }
    }

    @Override
    public synchronized void destroyLoops() {
        for (Loop loop : loops.values()) {
            handler.removeCallbacks(loop);
        }
        loops.clear();
    }

    private final class Loop implements Runnable {
        final Runnable task;
        final long delay;
        final boolean firstStart;

        Loop(Runnable task, long delay, boolean firstStart) {
            this.task = task;
            this.delay = delay;
            this.firstStart = firstStart;
        }

        @Override
        public void run() {
            // Posting the next run before the task runs lets the task stop its own loop by calling
            // stopLoop.
            handler.postDelayed(this, delay);
            task.run();
        }
    }
}
