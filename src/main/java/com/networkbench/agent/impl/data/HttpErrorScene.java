package com.networkbench.agent.impl.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A failed request with the diagnostic results (ping, traceroute, ...) the task plugins added, by task token. */
public class HttpErrorScene extends HttpErrorData {
    private final Map<String, JsonObject> extras = new ConcurrentHashMap<>();

    public Map<String, JsonObject> getExtras() {
        return extras;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = super.asJsonArray();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonObject> e : extras.entrySet()) o.add(e.getKey(), e.getValue());
        a.add(o);
        return a;
    }
}
