package com.networkbench.agent.impl.profile;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.JsonUtils;

import java.util.Map;

/** A custom action the app recorded: name, category, time and attributes. */
public class RatingDialog extends HarvestableArray {
    private final String name;
    private final String category;
    private final long time = System.currentTimeMillis();
    private final Map<String, Object> attributes;

    public RatingDialog(String name, String category, Map<String, Object> attributes) {
        this.name = name;
        this.category = category;
        this.attributes = attributes;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(name == null ? "" : name));
        a.add(new JsonPrimitive(category == null ? "" : category));
        a.add(new JsonPrimitive(time));
        a.add(JsonUtils.toJson(attributes));
        return a;
    }
}
