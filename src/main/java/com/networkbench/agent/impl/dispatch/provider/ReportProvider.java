package com.networkbench.agent.impl.dispatch.provider;

import com.networkbench.agent.impl.dispatch.Report;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Collects reports until the registry takes them (each report is handed out once). */
public class ReportProvider {
    private final ConcurrentLinkedQueue<Report> pending = new ConcurrentLinkedQueue<>();

    protected void addReport(Report report) {
        if (report != null) pending.add(report);
    }

    public Collection<Report> getReports() {
        List<Report> reports = new ArrayList<>();
        Report r;
        while ((r = pending.poll()) != null) reports.add(r);
        return reports;
    }
}
