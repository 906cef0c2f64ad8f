package com.networkbench.agent.impl.data;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpErrorRecords extends HarvestableArray {
    private final Collection<HttpErrorRecord> records = new CopyOnWriteArrayList<>();

    public Collection<HttpErrorRecord> getRecords() {
        return records;
    }

    public void add(HttpErrorScene record) {
        if (record instanceof HttpErrorRecord) records.add((HttpErrorRecord) record);
    }

    public void remove(HttpErrorScene record) {
        records.remove(record);
    }

    public void clear() {
        records.clear();
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        for (HttpErrorRecord r : records) a.add(r.asJsonArray());
        return a;
    }
}
