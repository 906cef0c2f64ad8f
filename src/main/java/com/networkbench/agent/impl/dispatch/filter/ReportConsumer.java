package com.networkbench.agent.impl.dispatch.filter;

import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.Report;

public interface ReportConsumer {
    EventType getType();

    void consume(Report report);
}
