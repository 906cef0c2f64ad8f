/*
 * Decides from a plugin's JSON config whether a URL and an HTTP status code qualify for reporting.
 * matchesUrl reads a nested filter object, records its status-code list as a side effect and
 * checks the URL by substring. matchesCode then compares the host's error status against that
 * recorded list, so it filters only after matchesUrl has run. A missing config, filter object or
 * list lets everything pass.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.data.HttpErrorData;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.base.HttpErrorScenePlugin;
import com.networkbench.agent.impl.plugin.base.PluginBatch;

import text.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginFilter implements RatingDialog {
    private JSONObject config;
    private String targetValue;
    private JSONArray statusCodes;

    public PluginFilter(JSONObject config, String targetValue) {
        this.config = config;
        this.targetValue = targetValue;
    }

    @Override
    public boolean matchesUrl() {
        try {

            if (config == null)
                return true;

            if (config.optJSONObject(StringDecoder.decode("", "")) == null)
                return true;

            JSONObject filters = config.optJSONObject(StringDecoder.decode("", ""));
            JSONArray urlFilters = filters.optJSONArray(StringDecoder.decode("", ""));
            try {
                statusCodes = filters.optJSONArray(StringDecoder.decode("", ""));
            } catch (Throwable e) {
                AgentLog.e(StringDecoder.decode("", "") + e.getMessage());
            }

            // An absent or empty URL list passes every URL, while the status codes read above
            // still apply in matchesCode.
            if ((urlFilters == null) || (urlFilters.length() == 0))
                return true;

            // A non-null target given at construction overrides the URL in the config.
            String url = config.optString(StringDecoder.decode("", ""));
            if (targetValue != null)
                url = targetValue;

            // Substring match: url "/api/login" passes with the entry "api" and fails with "pay";
            // any exception in this method yields false.
            for (int i = 0; i < urlFilters.length(); i++) {
                if (url.contains(urlFilters.optString(i)))
                    return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean matchesCode(PluginBatch pluginHost) {
        try {
            AgentLog.e(StringDecoder.decode("", "") + pluginHost.config.name());
            // Only hosts that are HttpErrorScenePlugin instances are checked; other hosts, an
            // unset list, or a thrown exception such as a non-numeric entry return true.
            if (statusCodes != null) {
                AgentLog.e(StringDecoder.decode("", "") + statusCodes.length());
                AgentLog.e(StringDecoder.decode("", "") + statusCodes.toString());
                if (pluginHost instanceof HttpErrorScenePlugin) {
                    HttpErrorData errorScene = ((HttpErrorScenePlugin) pluginHost).getSceneData();
                    AgentLog.e(StringDecoder.decode("", "") + errorScene.getUrl());
                    AgentLog.e(StringDecoder.decode("", "") + errorScene.getStatusCode());
                    boolean result = false;
                    // The loop does not stop at the first hit: the list ["404","500"] with status
                    // 500 returns true, and with status 200 returns false.
                    for (int i = 0; i < statusCodes.length(); i++) {
                        int newCode = Integer.valueOf(statusCodes.getString(i));
                        AgentLog.e(StringDecoder.decode("", "") + newCode);
                        if (errorScene.getStatusCode() == newCode) {
                            result = true;
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }
}
