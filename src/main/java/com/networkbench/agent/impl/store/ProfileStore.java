package com.networkbench.agent.impl.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Payloads kept for a later upload in a preference file: key is the time it was stored, both encoded.
 */
public class ProfileStore {
    private final SharedPreferences prefs;

    public ProfileStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, 0);
    }

    public void put(String data, long timeStamp) {
        prefs.edit().putString(StringUtils.encode(String.valueOf(timeStamp)), StringUtils.encode(data)).apply();
    }

    public void save(String data, long timeStamp) {
        put(data, timeStamp);
    }

    /** the stored entries, keys and values encoded */
    public Map<String, String> getAll() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getValue() instanceof String) result.put(e.getKey(), (String) e.getValue());
        }
        return result;
    }

    /** removes the entry stored at the given (plain) time key */
    public void remove(String timeKey) {
        prefs.edit().remove(StringUtils.encode(timeKey)).apply();
    }
}
