package com.networkbench.agent.impl.instrumentation;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.data.type.TraceUnitType;

/** A timed unit of work in a page or user-action trace. */
public class NBSTraceUnit extends NBSUnit {
    public int segmentType;
    public int callType;
    public int nodeType;
    public TraceUnitType unitType = TraceUnitType.PAGE;
    public boolean shouldPushPop;
    public long threadId;
    public String threadName = "";

    public NBSTraceUnit() {
        this(System.currentTimeMillis());
    }

    public NBSTraceUnit(long entryTimestamp) {
        this.entryTimestamp = entryTimestamp;
        Thread t = Thread.currentThread();
        threadId = t.getId();
        threadName = t.getName();
    }

    public void setUnitThreadWithUIThread() {
        Thread t = Looper.getMainLooper().getThread();
        threadId = t.getId();
        threadName = t.getName();
    }

    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(entryTimestamp));
        a.add(new JsonPrimitive(exitTimestamp));
        a.add(new JsonPrimitive(metricName == null ? "" : metricName));
        a.add(new JsonPrimitive(segmentType));
        a.add(new JsonPrimitive(callType));
        a.add(new JsonPrimitive(nodeType));
        a.add(new JsonPrimitive(threadId));
        a.add(new JsonPrimitive(threadName));
        a.add(new JsonPrimitive(myUUID.toString()));
        a.add(new JsonPrimitive(parentUUID == null ? "" : parentUUID.toString()));
        return a;
    }
}
