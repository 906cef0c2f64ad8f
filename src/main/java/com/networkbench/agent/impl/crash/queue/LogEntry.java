package com.networkbench.agent.impl.crash.queue;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/** One log line kept for a crash report. */
public class LogEntry {
    private final long timestamp = System.currentTimeMillis();
    private final String message;

    public LogEntry(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public JsonArray asJson() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(timestamp));
        a.add(new JsonPrimitive(message == null ? "" : message));
        return a;
    }
}
