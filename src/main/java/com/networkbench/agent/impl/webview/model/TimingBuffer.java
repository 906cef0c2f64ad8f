package com.networkbench.agent.impl.webview.model;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Timing records of a WebView page (resources, paints) waiting to be sent. */
public class TimingBuffer {
    private static final int MAX = 500;
    private final List<HarvestableArray> entries = new CopyOnWriteArrayList<>();

    public void add(HarvestableArray entry) {
        if (entry != null && entries.size() < MAX) entries.add(entry);
    }

    public int size() {
        return entries.size();
    }

    public void clear() {
        entries.clear();
    }

    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        for (HarvestableArray e : entries) a.add(e.asJsonArray());
        return a;
    }
}
