package com.networkbench.agent.impl.dispatch.provider;

import com.networkbench.agent.impl.event.transaction.TransactionEvent;

/** Reports finished HTTP transactions. */
public class NetworkReporter extends ReportProvider {
    public void add(TransactionEvent event) {
        addReport(event);
    }
}
