package com.networkbench.agent.impl.data.action;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the requests of one action: total, failed, slow and normal ones, with a detail row per request.
 */
public class ActionCounter {
    private final long startTime;
    private long endTime;
    private final String name;
    private final List<TransactionEvent> events = new CopyOnWriteArrayList<>();
    public JsonArray details = new JsonArray();
    public int totalCount;
    public int failureCount;
    public int slowCount;
    public int normalCount;

    public ActionCounter(long startTime, long interval, String name) {
        this.startTime = startTime;
        this.endTime = startTime + interval;
        this.name = name;
    }

    public void addEvent(TransactionEvent event) {
        if (event != null) events.add(event);
    }

    public void setEnd(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void summarize() {
        totalCount = failureCount = slowCount = normalCount = 0;
        details = new JsonArray();
        long slow = Harvest.getInstance().getConfiguration().getSlowUserActionThreshold();
        for (TransactionEvent e : events) {
            int status = e.getStatusCode();
            long duration = e.getData().getDuration();
            totalCount++;
            if (!NetworkUtils.shouldTreatAsSuccess(status, e.getUrl())) {
                failureCount++;
            } else if (duration > slow) {
                slowCount++;
            } else {
                normalCount++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("url", e.getUrl());
            row.addProperty("status", status);
            row.addProperty("duration", duration);
            details.add(row);
        }
    }

    /** the action's timing row: name, start, end and the request details */
    public JsonArray toJsonArray(ActionRecord record) {
        JsonArray a = new JsonArray();
        a.add(name == null ? "" : name);
        a.add(startTime);
        a.add(endTime);
        a.add(details);
        return a;
    }
}
