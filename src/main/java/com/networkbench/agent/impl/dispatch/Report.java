package com.networkbench.agent.impl.dispatch;

/** An event passed from its reporters to the filters that consume its type. */
public interface Report {
    EventType getType();

    long getTimestamp();
}
