/*
 * Runs a batch of asynchronous tasks and hands their collected results to one ResultCallback.
 * Tasks are queued with addTask, then either execute starts them all at once and reports when the
 * pending counter reaches zero, or executeInOrder starts each task only after the previous one has
 * reported back. Both modes share the same results list and lock, and failed tasks add nothing, so
 * the list holds only successful results in the order they finished. Tasks and results are never
 * cleared, so a second run sees the earlier tasks and results again.
 */
package com.didi.bike.htw.biz.icons;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TaskExecutor<T> {

    public interface Task<T> {
        boolean isValid();

        T getResult();

        void execute(Context context, TaskCallback taskCallback);
    }

    public interface TaskCallback<T> {
        void onFail();

        void onSuccess(Task<T> task);
    }

    public interface ResultCallback<T> {
        void onPostResult(List<T> results);
    }

    /**
     * Counts the tasks in execute that have not yet reported; it is set to the task count before
     * any task starts.
     */
    private int pendingCount;
    private List<T> results = new ArrayList<>();
    private final Object lock = new Object();

    /**
     * Null and invalid tasks are skipped without notice, so the batch can be smaller than the
     * number of addTask calls.
     */
    public void addTask(Task task) {
        if (task != null) {
            if (task.isValid()) {
                tasks.add(task);
            }
        }
    }

    private List<Task<T>> tasks = new ArrayList<>();

    public void execute(final Context context, final ResultCallback<T> resultCallback) {
        // With no tasks the result callback is never called, not even with an empty list.
        if (tasks.size() < 1) {
            return;
        }

        // Set before the loop so a task that finishes synchronously cannot bring the count to zero
        // early; with 3 tasks, the third report takes it from 1 to 0 and posts the results.
        pendingCount = tasks.size();
        for (Task<T> task : tasks) {
            TaskCallback<T> taskCallback = new TaskCallback<T>() {
                @Override
                public void onFail() {
                    synchronized (lock) {
                        pendingCount--;
                        if (pendingCount == 0) {
                            if (resultCallback != null) {
                                resultCallback.onPostResult(results);
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(Task<T> task) {
                    synchronized (lock) {
                        results.add(task.getResult());
                        pendingCount--;
                        if (pendingCount == 0) {
                            if (resultCallback != null) {
                                resultCallback.onPostResult(results);
                            }
                        }
                    }
                }
            };

            try {
                task.execute(context, taskCallback);
            } catch (Throwable throwable) {
                taskCallback.onFail();
            }
        }
    }

    public void executeInOrder(final Context context, final ResultCallback<T> callback) {
        if (tasks.size() < 1) {
            return;
        }
        executeFrom(context, callback, 0);
    }

    private void executeFrom(final Context context, final ResultCallback<T> callback, final int index) {

        // Past the last task the collected results are posted once for this run.
        if (index >= tasks.size()) {
            callback.onPostResult(results);
            return;
        }

        final Task<T> task = tasks.get(index);
        TaskCallback<T> taskCallback = new TaskCallback<T>() {
            @Override
            public void onFail() {
                synchronized (lock) {
                    // Each report starts the next task, so at most one task runs at a time; a task
                    // that calls back synchronously makes this recursion go one level deeper per
                    // task.
                    executeFrom(context, callback, index + 1);
                }
            }

            @Override
            public void onSuccess(Task<T> task1) {
                synchronized (lock) {
                    results.add(task1.getResult());
                    executeFrom(context, callback, index + 1);
                }
            }
        };

        try {
            task.execute(context, taskCallback);
        } catch (Throwable throwable) {
            taskCallback.onFail();
        }
    }
}
