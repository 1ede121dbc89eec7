// Stand-in for the host's background thread pool (host app not here).
package com.didi.sdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DDThreadPool {
    private static final DDThreadPool INSTANCE = new DDThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static DDThreadPool getInstance() {
        return INSTANCE;
    }

    public void addBkgTask(Runnable task) {
        executor.execute(task);
    }
}
