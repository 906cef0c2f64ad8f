package com.networkbench.agent.impl.asyncaction;

import com.networkbench.agent.impl.data.type.PageData;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.session.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A running user action: its trace unit, the data item that started it and the pages shown while it ran.
 */
public class AsyncAction implements com.networkbench.agent.impl.asyncaction.core.AsyncAction {
    private final NBSTraceUnit traceUnit;
    private final String payload;
    private final List<PageData> pages = new CopyOnWriteArrayList<>();
    private volatile long end;

    public AsyncAction(NBSTraceUnit traceUnit, String payload) {
        this.traceUnit = traceUnit;
        this.payload = payload;
    }

    public long getStart() {
        return traceUnit.entryTimestamp;
    }

    public long getEnd() {
        return end;
    }

    public String getName() {
        return traceUnit.metricName;
    }

    void addPage(PageData page) {
        if (end == 0) pages.add(page);
    }

    /** an event at the given time; without an activity it ends the action */
    @Override
    public void onEvent(long time, String activity) {
        if (activity == null && end == 0 && time >= getStart()) {
            end = time;
            traceUnit.exitTimestamp = time;
        }
    }

    @Override
    public boolean isFinished() {
        return end > 0;
    }

    @Override
    public boolean isInvalid() {
        return traceUnit == null || traceUnit.metricName == null || traceUnit.metricName.isEmpty();
    }

    /** harvests the action's trace as a span event */
    @Override
    public void execute() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("start", getStart());
        attributes.put("end", end);
        attributes.put("payload", payload == null ? "" : payload);
        List<Object> pageUnits = new java.util.ArrayList<>();
        for (PageData p : pages) pageUnits.add(p.getDetailJson().toString());
        attributes.put("pages", pageUnits);
        HarvestData.getSpanDatas().addEvent(new Event(getName(), 1, attributes));
    }
}
