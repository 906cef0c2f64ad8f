package com.networkbench.agent.impl.data.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSUnit;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The trace of one page load: its root unit, the units under it and extra events (async results).
 */
public class PageData {
    private final NBSTraceUnit rootUnit;
    private final Map<UUID, NBSUnit> units = new ConcurrentHashMap<>();
    private final Map<String, Long> extraUnits = new ConcurrentHashMap<>();
    private long entryTime;
    private long exitTime;
    public String customName;

    public PageData(NBSTraceUnit rootUnit) {
        this.rootUnit = rootUnit;
        units.put(rootUnit.myUUID, rootUnit);
        entryTime = rootUnit.entryTimestamp;
    }

    public NBSTraceUnit getRootUnit() {
        return rootUnit;
    }

    public Map<UUID, NBSUnit> getUnits() {
        return units;
    }

    public Map<String, Long> getExtraUnits() {
        return extraUnits;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
        rootUnit.exitTimestamp = exitTime;
    }

    /** time from the start of the trace to the page being shown */
    public long getDuration() {
        return entryTime - rootUnit.entryTimestamp;
    }

    /** time the page stayed */
    public long getGap() {
        return exitTime > entryTime ? exitTime - entryTime : 0;
    }

    /** time from the start of the trace to the last event */
    public long getSpan() {
        long last = Math.max(entryTime, exitTime);
        for (Long t : extraUnits.values()) last = Math.max(last, t);
        return last - rootUnit.entryTimestamp;
    }

    public String getSessionUnits() {
        return AgentConfig.getInstance().getSessionId();
    }

    /** an event that ended at the given time (e.g. an async request of the page) */
    public void addEvent(long endTime, String name, SlowStartState.CallType callType) {
        extraUnits.put(name + ":" + callType.getValue(), endTime);
    }

    public JsonArray asJson() {
        JsonArray a = new JsonArray();
        for (NBSUnit u : units.values()) {
            if (u instanceof NBSTraceUnit) a.add(((NBSTraceUnit) u).asJsonArray());
        }
        return a;
    }

    public JsonObject getDetailJson() {
        JsonObject o = new JsonObject();
        o.add("units", asJson());
        JsonObject extra = new JsonObject();
        for (Map.Entry<String, Long> e : extraUnits.entrySet()) extra.add(e.getKey(), new JsonPrimitive(e.getValue()));
        o.add("events", extra);
        o.addProperty("name", customName == null ? "" : customName);
        return o;
    }
}
