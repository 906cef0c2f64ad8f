package com.networkbench.agent.impl.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

/** A failed HTTP request: its URL and status code. */
public class HttpErrorData extends HarvestableArray {
    protected String url = "";
    protected int statusCode;

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(url));
        a.add(new JsonPrimitive(statusCode));
        return a;
    }

    @Override
    public String toString() {
        return url + " " + statusCode;
    }
}
