package com.networkbench.agent.impl.session;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

import java.util.HashMap;
import java.util.Map;

/** A named session event (e.g. a gesture trail) with its attributes. */
public class Event extends HarvestableArray {
    private final String name;
    private final int type;
    private final long timestamp = System.currentTimeMillis();
    private final Map<String, Object> attributes;

    public Event(String name, int type, Map<String, Object> attributes) {
        this.name = name;
        this.type = type;
        this.attributes = attributes == null ? new HashMap<String, Object>() : attributes;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(name == null ? "" : name));
        a.add(new JsonPrimitive(type));
        a.add(new JsonPrimitive(timestamp));
        a.add(new Gson().toJsonTree(attributes));
        return a;
    }
}
