/*
 * Collects pending reports from registered providers and hands each one to every consumer whose
 * type equals the report's type. Both lists keep registration order and reject instances already
 * present. The consumer list is locked on itself, so adding, removing and delivering consumers
 * never interleave. For example, with reports of types A and B and consumers typed A, B, A, the
 * first and third consumers each receive the A report and the second receives the B report. A
 * report whose type no consumer has is delivered nowhere in that pass.
 */
package com.networkbench.agent.impl.dispatch;

import com.networkbench.agent.impl.dispatch.filter.ReportConsumer;
import com.networkbench.agent.impl.dispatch.provider.ReportProvider;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

//事件中心

public class ListenerRegistry {
    private static final Logger LOG = LoggerFactory.getLogger();
    //事件的提供者容器
    public final Collection<ReportProvider> sources;
    //事件消费容器,事件的去处
    public final Collection<ReportConsumer> consumers;

    public ListenerRegistry() {
        this.sources = new ArrayList<ReportProvider>();
        this.consumers = new ArrayList<ReportConsumer>();
    }

    /**
     * Duplicates are found with contains, so equals decides what counts as the same source.
     */
    public void addSource(ReportProvider ps) {
        // cannot re-register the same source
        if (this.sources.contains(ps)) {
            return;
        }

        this.sources.add(ps);
    }

    public void removeSource(ReportProvider ps) {
        if (!this.sources.contains(ps)) {
            return;
        }

        this.sources.remove(ps);
    }

    /**
     * A consumer already present is logged at severe level and stays registered once.
     */
    public void addConsumer(ReportConsumer pc) {
        synchronized (this.consumers) {
            if (this.consumers.contains(pc)) {
                LOG.severe(StringDecoder.decode("", "") + pc + StringDecoder.decode("", ""));
                return;
            }

            this.consumers.add(pc);
        }
    }

    public void removeConsumer(ReportConsumer pc) {
        synchronized (this.consumers) {
            if (!this.consumers.contains(pc)) {
                LOG.severe(StringDecoder.decode("", "") + pc + StringDecoder.decode("", ""));
                return;
            }

            this.consumers.remove(pc);
        }
    }

    //数据合并
    private List<Report> collectReports() {
        List<Report> reports = new ArrayList<Report>();
        Iterator it = this.sources.iterator();

        while (it.hasNext()) {
            ReportProvider source = (ReportProvider) it.next();
            Collection pubReports = source.getReports();

            // Reports are appended in source registration order; a provider returning null would
            // throw here, and dispatch catches it.
            if (pubReports.size() > 0) {
                reports.addAll(pubReports);
            }
        }

        return reports;
    }


    public void dispatch() {
        try {
            LOG.debug(StringDecoder.decode("", ""));
            this.deliver(this.collectReports());
        } catch (Throwable e) {
            LOG.error(StringDecoder.decode("", ""), e);
        }

    }

    private void deliver(List<Report> reports) {
        // An empty batch returns before taking the consumer lock.
        if (reports.size() <= 0) {
            return;
        }else {

            synchronized (this.consumers) {
                Iterator it = this.consumers.iterator();

                while (it.hasNext()) {
                    ReportConsumer consumer = (ReportConsumer) it.next();
                    Iterator	reportIterator = (new ArrayList<Report>(reports)).iterator();

                    while (reportIterator.hasNext()) {
                        Report report = (Report) reportIterator.next();
                        if (consumer.getType() == report.getType()) {
                            consumer.consume(report);
                        }
                    }
                }

            }
        }


    }

}
