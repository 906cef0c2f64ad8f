package com.networkbench.agent.impl.dispatch.provider;

import com.networkbench.agent.impl.dispatch.Report;

/** Reports events of the session (app start, background and foreground). */
public class SessionReporter extends ReportProvider {
    public void add(Report report) {
        addReport(report);
    }
}
