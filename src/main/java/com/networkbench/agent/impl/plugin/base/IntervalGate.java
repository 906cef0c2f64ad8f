package com.networkbench.agent.impl.plugin.base;

/**
 * Lets a task run at most once per interval (default: the plugins' 60 seconds).
 */
public class IntervalGate {
    private final long intervalMs;
    private long lastRun;

    public IntervalGate() {
        this(60 * 1000L);
    }

    public IntervalGate(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public synchronized boolean isElapsed(long now) {
        return lastRun == 0 || now - lastRun >= intervalMs;
    }

    public synchronized void mark(long now) {
        lastRun = now;
    }

    public boolean canRun(long now) {
        return isElapsed(now);
    }

    public boolean canPass(long now) {
        return isElapsed(now);
    }

    public boolean isOpen(long now) {
        return isElapsed(now);
    }

    public void recordRun(long now) {
        mark(now);
    }

    public void markRun(long now) {
        mark(now);
    }

    public void markPassed(long now) {
        mark(now);
    }

    public void markOpened(long now) {
        mark(now);
    }

    public void reset(long now) {
        mark(now);
    }
}
