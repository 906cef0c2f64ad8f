/*
 * Collects the results of task plugins run for one failed HTTP request and attaches them to both
 * the request's action data and its error scene, then hands both to Harvest. The constructor
 * publishes the request and response header params, host and port of the request URL as batch
 * params via putParam, where the plugins can read them. When all plugins finish, onAllFinished
 * builds JSON for each ready plugin with valid data and stores it under the plugin's token in both
 * maps.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.data.HttpErrorScene;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginType;
import com.networkbench.agent.impl.util.JsonUtils;
import com.google.gson.JsonObject;

import text.StringDecoder;

public class HttpErrorScenePlugin extends PluginBatch {
    private ActionData actionData;
    private HttpErrorScene sceneData;

    public HttpErrorScenePlugin(ActionData actionData, HttpErrorScene sceneData) {
        super(PluginType.HTTP_ERROR);
        this.actionData = actionData;
        this.sceneData = sceneData;
        // actionData must be non-null here, because its fields and URL are read directly.
        putParam(StringDecoder.decode("", ""), actionData.requestHeaderParam);
        putParam(StringDecoder.decode("", ""), actionData.responseHeaderParam);
        putParam(StringDecoder.decode("", ""), JsonUtils.extractHost(actionData.getUrl()));
        putParam(StringDecoder.decode("", ""), Integer.valueOf(JsonUtils.extractPort(actionData.getUrl())));
    }

    @Override
    public void onAllFinished() {
        AgentLog.debug(StringDecoder.decode("", ""));
        // Plugins that are not ready or whose data is invalid are skipped; the same JsonObject
        // instance is put into both maps.
        for (BasePlugin plugin : plugins) {
            if (plugin.ready && plugin.data.isValid()) {
                JsonObject jsonObject = PluginJsonBuilder.buildJson(plugin);
                if (actionData != null && actionData.getUnknown() != null) {
                    actionData.getUnknown().put(plugin.data.token, jsonObject);//taskToken,task json
                }

                if (sceneData != null && sceneData.getExtras() != null) {
                    sceneData.getExtras().put(plugin.data.token, jsonObject);//taskToken,task json
                }

            }
        }
        // Both hand-offs run even when no plugin contributed any JSON.
        Harvest.addHttpErrorForScene(sceneData);
        Harvest.addHttpTransaction(actionData);
    }

    public HttpErrorScene getSceneData() {
        return sceneData;
    }
}
