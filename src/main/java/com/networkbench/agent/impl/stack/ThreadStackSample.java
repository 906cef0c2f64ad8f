package com.networkbench.agent.impl.stack;

/** One sampled stack of a thread and when it was taken. */
public class ThreadStackSample {
    private final long time;
    private final StackTraceElement[] stackTrace;

    public ThreadStackSample(long time, StackTraceElement[] stackTrace) {
        this.time = time;
        this.stackTrace = stackTrace;
    }

    public long getTime() {
        return time;
    }

    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }
}
