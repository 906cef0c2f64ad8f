package com.networkbench.agent.impl.dispatch.provider;

import com.networkbench.agent.impl.event.transaction.ErrorEvent;

/** Reports failed requests together with their scene (for the task plugins). */
public class ActionReporter extends ReportProvider {
    public void add(ErrorEvent event) {
        addReport(event);
    }
}
