package com.networkbench.agent.impl.crash;

import com.google.gson.JsonObject;

import java.util.Map;

/** Stored crash/ANR payloads waiting to be uploaded, by (encoded) key. */
public interface CrashStore {
    void save(String key, String value);

    Map<String, ?> getAll();

    /** plugin results that go with the stored payloads, by task token */
    Map<String, JsonObject> getRecords();

    void remove(String key);

    void markUploaded(String key);

    void markFailed();

    void clear();
}
