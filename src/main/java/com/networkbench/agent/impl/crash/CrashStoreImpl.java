package com.networkbench.agent.impl.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A CrashStore in a preference file; keys and values are stored encoded (StringUtils.encode).
 */
public class CrashStoreImpl implements CrashStore {
    private final SharedPreferences prefs;
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();

    public CrashStoreImpl(Context context, String name) {
        prefs = context.getSharedPreferences(name, 0);
    }

    @Override
    public void save(String key, String value) {
        prefs.edit().putString(StringUtils.encode(key), StringUtils.encode(value)).apply();
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /** the stored (encoded) values */
    public List<String> readAll() {
        List<String> values = new ArrayList<>();
        for (Object v : prefs.getAll().values()) {
            if (v instanceof String) values.add((String) v);
        }
        return values;
    }

    @Override
    public Map<String, JsonObject> getRecords() {
        return records;
    }

    /** removes an entry by its stored (encoded) key */
    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** removes an uploaded entry by its plain key */
    @Override
    public void markUploaded(String key) {
        remove(StringUtils.encode(key));
        CrashInfoCollector.markUploaded(StringUtils.encode(key));
    }

    @Override
    public void markFailed() {
        LoggerFactory.getLogger().debug("upload of a stored payload failed; it stays for the next try");
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
        records.clear();
    }
}
