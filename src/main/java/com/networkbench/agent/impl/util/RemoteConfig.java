package com.networkbench.agent.impl.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent settings the collector sends back in its config answer (a JSON object).
 */
public class RemoteConfig {
    private final JSONObject json;

    public RemoteConfig(String configData) throws JSONException {
        this.json = new JSONObject(configData);
    }

    public boolean getBoolean(String key, boolean fallback) {
        Object v = json.opt(key);
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    public int getInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public String getString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    public JSONArray getArray(String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
