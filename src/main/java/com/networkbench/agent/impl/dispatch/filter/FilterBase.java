package com.networkbench.agent.impl.dispatch.filter;

import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.Report;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

/**
 * A consumer of one event type that also cleans the harvested data before each harvest.
 */
public class FilterBase implements ReportConsumer {
    private static final Logger LOG = LoggerFactory.getLogger();
    private final EventType type;

    public FilterBase(EventType type) {
        this.type = type;
    }

    @Override
    public EventType getType() {
        return type;
    }

    @Override
    public void consume(Report report) {
        LOG.debug("consume " + type + " " + report);
    }

    /** cleans this filter's harvested data before a harvest; a filter that keeps none has nothing to do */
    public void onHarvestFilter() {
        LOG.debug("harvest filter " + type);
    }
}
