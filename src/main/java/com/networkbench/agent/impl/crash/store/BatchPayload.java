/*
 * Wraps an already-built JSON array of events into one upload object, adding a fixed interval, the
 * current time as adjusted by AgentConfig, and the device data from NBSAgent.
 */
package com.networkbench.agent.impl.crash.store;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

public class BatchPayload extends HarvestableObject {
    private static final int DEFAULT_INTERVAL = 60;
    public JsonArray events;
    public int interval;

    public BatchPayload(JsonArray events) {
        this.events = events;
        // The interval starts at 60 and changes only if a caller writes the public field.
        this.interval = 60;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(StringDecoder.decode("", "")));
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(this.interval));
        // The timestamp is taken when the object is serialized, not when the payload is built, and
        // is in milliseconds.
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().adjustTimeMillis(System.currentTimeMillis())));
        jsonObject.add(StringDecoder.decode("", ""), NBSAgent.getDeviceData().asJson());
        jsonObject.add(StringDecoder.decode("", ""), this.events);
        return jsonObject;
    }
}
