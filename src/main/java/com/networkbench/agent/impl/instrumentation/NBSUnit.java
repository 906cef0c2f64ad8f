package com.networkbench.agent.impl.instrumentation;

import java.util.UUID;

/** A node of a trace tree. */
public class NBSUnit {
    public String metricName;
    public UUID myUUID = UUID.randomUUID();
    public UUID parentUUID;
    public long entryTimestamp;
    public long exitTimestamp;
}
