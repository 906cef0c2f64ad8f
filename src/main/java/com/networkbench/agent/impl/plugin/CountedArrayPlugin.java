/*
 * Plugin that reports a JSON array of items inside a nested object, with sending gated by one
 * interval throttle shared by every instance of the class. Its configuration is the task's extras,
 * read once at construction, and checkFilter always passes.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public class CountedArrayPlugin extends BasePlugin {
    /**
     * Static, so a send from any instance holds back all the others until the gate reports its
     * interval elapsed.
     */
    private static IntervalGate throttle = new IntervalGate();

    public JsonArray items;
    public int count;
    public JSONObject config;

    public CountedArrayPlugin(PluginBatch pluginHost, TaskItem data) {
        super(HarvestableType.OBJECT, pluginHost, data);
        populate(pluginHost.getParams());
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject countField = new JsonObject();
        countField.add(StringDecoder.decode("",""), new JsonPrimitive(count));

        JsonObject arrayField = new JsonObject();
        arrayField.add(StringDecoder.decode("",""), items);

        JsonObject rem = new JsonObject();
        rem.add(StringDecoder.decode("",""), arrayField);

        return rem;
    }


    @Override
    public boolean allowSend() {
        // A disabled plugin bypasses the throttle and leaves its mark unchanged.
        if (!enabled)
            return true;

        // When the gate allows a send, the current time is marked at once, so the next call inside
        // the interval returns false.
        if (throttle.isElapsed(System.currentTimeMillis())) {
            throttle.mark(System.currentTimeMillis());

            return true;
        }

        return false;
    }

    @Override
    public void populate(Map<String, Object> params) {
        config = data.extras;
    }

    @Override
    public boolean checkFilter() {
        return true;
    }
}
