/*
 * Turns a finished plugin into the JSON object that batches store under the plugin's token. It
 * adds the version from the plugin's data and the agent-wide task data version to the plugin's own
 * JSON.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

public class PluginJsonBuilder {

    public static JsonObject buildJson(BasePlugin p) {
        JsonObject jp = p.asJsonObject();
        // The fields are added to the object returned by asJsonObject, so that object itself is
        // changed and returned.
        jp.add(StringDecoder.decode("", ""), new JsonPrimitive(p.data.version));
        jp.add(StringDecoder.decode("", ""), new JsonPrimitive(NBSAgent.getTaskDataVersion()));
        AgentLog.debug(StringDecoder.decode("", "") + jp.toString());
        return jp;
    }

}
