package com.networkbench.agent.impl.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.event.transaction.HttpRequestEvent;

/** The error scene of one failed request event. */
public class HttpErrorRecord extends HttpErrorScene {
    private final HttpRequestEvent event;

    public HttpErrorRecord(HttpRequestEvent event) {
        this.event = event;
        this.url = event.getUrl() == null ? "" : event.getUrl();
        this.statusCode = event.getStatusCode();
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = super.asJsonArray();
        a.add(new JsonPrimitive(event.getStackTrace2() == null ? "" : event.getStackTrace2()));
        a.add(new JsonPrimitive(event.getTimestamp()));
        return a;
    }
}
