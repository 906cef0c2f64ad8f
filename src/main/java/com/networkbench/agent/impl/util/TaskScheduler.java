package com.networkbench.agent.impl.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs one task repeatedly every interval seconds, and single tasks on the same thread. */
public class TaskScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    public synchronized void schedule(Runnable task, int intervalSeconds, int delaySeconds) {
        cancel();
        future = executor.scheduleAtFixedRate(task, delaySeconds, intervalSeconds, TimeUnit.SECONDS);
    }

    public synchronized boolean isScheduled() {
        return future != null && !future.isDone();
    }

    public synchronized void cancel() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
