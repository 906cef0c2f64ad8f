package com.networkbench.agent.impl.anr;

/** Watches one main-thread message: schedule() when it starts, cancel() when it ends in time. */
public interface AnrMonitor {
    void schedule(long time);

    void cancel();

    void stop();
}
