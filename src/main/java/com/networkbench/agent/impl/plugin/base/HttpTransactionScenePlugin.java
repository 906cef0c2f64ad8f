/*
 * Gathers the results of task plugins run for one ordinary HTTP transaction and attaches them to
 * its action data. The constructor publishes the header params, host and port of actionData as
 * batch params. When all plugins finish, onAllFinished stores the JSON of each ready plugin with
 * valid data in actionData's unknown map under its token, then passes actionData to Harvest for
 * scenes.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginType;
import com.networkbench.agent.impl.util.JsonUtils;

import text.StringDecoder;

public class HttpTransactionScenePlugin extends PluginBatch {
    private ActionData actionData;


    public HttpTransactionScenePlugin(ActionData actionData) {
        super(PluginType.HTTP_TRANSACTION);
        this.actionData = actionData;
        // actionData must be non-null here, because its fields and URL are read before any null
        // check.
        putParam(StringDecoder.decode("", ""), actionData.requestHeaderParam);
        putParam(StringDecoder.decode("", ""), actionData.responseHeaderParam);
        putParam(StringDecoder.decode("", ""), JsonUtils.extractHost(actionData.getUrl()));
        putParam(StringDecoder.decode("", ""), Integer.valueOf(JsonUtils.extractPort(actionData.getUrl())));
    }

    @Override
    public void onAllFinished() {
        AgentLog.debug(StringDecoder.decode("", ""));
        for (BasePlugin plugin : plugins) {
            // The brace-less if guards only the nested if: a plugin is written only when it is
            // ready, its data is valid and the unknown map exists.
            if (plugin.ready && plugin.data.isValid())
                if (actionData != null && actionData.getUnknown() != null) {
                    actionData.getUnknown().put(plugin.data.token, PluginJsonBuilder.buildJson(plugin));//taskToken,task json
                }

        }
        // Runs even when no plugin was written.
        Harvest.addHttpTransactionForScene(actionData);
    }
}
