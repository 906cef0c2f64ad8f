package com.networkbench.agent.impl.floatbtnmanager;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor of the agent's diagnostic tasks (ANR sampling, ping, traceroute, DNS, log upload).
 * Running tasks check isStopped() and end early once the executor was stopped.
 */
public class FloatBtnManager {
    private static final FloatBtnManager INSTANCE = new FloatBtnManager();
    /** tag key under which a view's custom name is kept */
    private static final int VIEW_NAME_TAG = 214748366;
    private static volatile boolean stopped;
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    public static FloatBtnManager getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable task) {
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
            stopped = false;
        }
        executor.execute(task);
    }

    public void enqueue(Runnable task) {
        execute(task);
    }

    public void post(Runnable task) {
        execute(task);
    }

    public synchronized void stop() {
        stopped = true;
        executor.shutdownNow();
    }

    public static boolean isStopped() {
        return stopped;
    }

    public static boolean isCancelled() {
        return stopped || Thread.currentThread().isInterrupted();
    }

    public static boolean isDisabled() {
        return stopped;
    }

    public static boolean shouldStop() {
        return isCancelled();
    }

    /** the nearest ancestor of a view that carries a custom name, or null */
    public static View findTargetView(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent instanceof ViewGroup) {
            View v = (View) parent;
            if (v.getTag(VIEW_NAME_TAG) != null) {
                return v;
            }
            parent = v.getParent();
        }
        return null;
    }
}
