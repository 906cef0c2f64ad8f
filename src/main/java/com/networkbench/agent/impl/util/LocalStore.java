package com.networkbench.agent.impl.util;

import android.content.SharedPreferences;

/** A named preference file of the agent. */
public class LocalStore {
    private final SharedPreferences prefs;

    public LocalStore(String name) {
        prefs = AgentConfig.getInstance().getContext().getSharedPreferences(name, 0);
    }

    public void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }
}
