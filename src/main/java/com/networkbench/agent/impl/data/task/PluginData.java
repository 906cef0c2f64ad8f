/*
 * Wraps a BasePlugin for harvesting and adds four fields to whatever JSON the plugin itself
 * produces: the plugin's name and version, the agent's app key, and the task data version from
 * NBSAgent.
 */
package com.networkbench.agent.impl.data.task;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

public class PluginData extends HarvestableObject {
    public BasePlugin plugin;


    public PluginData(BasePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * When the plugin returns null, that null is passed straight back and nothing is added.
     */
    @Override
    public JsonObject asJsonObject() {
        JsonObject data = plugin.asJsonObject();

        if (data != null) {
            data.add(StringDecoder.decode("", ""), new JsonPrimitive(plugin.data.name));
            data.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getAppKey()));
            data.add(StringDecoder.decode("", ""), new JsonPrimitive(plugin.data.version));
            data.add(StringDecoder.decode("", ""), new JsonPrimitive(NBSAgent.getTaskDataVersion()));

        }
        return data;
    }
}
