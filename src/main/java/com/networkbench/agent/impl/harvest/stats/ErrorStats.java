package com.networkbench.agent.impl.harvest.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts internal storage errors by type. */
public class ErrorStats {
    public static final String DEFAULT_TYPE = "storage";
    private static final ErrorStats INSTANCE = new ErrorStats();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final Map<String, Boolean> fatal = new ConcurrentHashMap<>();

    public static ErrorStats getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String type, int code, boolean isFatal) {
        String key = type + ":" + code;
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
        if (isFatal) fatal.put(key, true);
    }

    public int getCount(String type, int code) {
        Integer n = counts.get(type + ":" + code);
        return n == null ? 0 : n;
    }
}
