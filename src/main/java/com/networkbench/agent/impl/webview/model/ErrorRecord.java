package com.networkbench.agent.impl.webview.model;

import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonPrimitive;

public class ErrorRecord extends ResourceRecord {
    private String description = "";
    private int errorCode2;
    private String requestMethod = "";
    private String requestUrl = "";

    public ErrorRecord(ResourceRecord.Builder builder) {
        super(builder);
    }

    public void setDescription(String description) {
        if (description == null) {
            description = "";
        }
        this.description = description;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(this.description));
        array.add(new JsonPrimitive(this.requestMethod));
        array.add(new JsonPrimitive(Integer.valueOf(this.errorCode2)));
        array.add(new JsonPrimitive(Integer.valueOf(this.resultCode)));
        array.add(new JsonPrimitive(this.url));
        array.add(new JsonPrimitive(this.method));
        array.add(new JsonPrimitive(Integer.valueOf(this.errorCode)));
        array.add(new JsonPrimitive(Integer.valueOf(this.statusCode)));
        array.add(new JsonPrimitive(this.reasonPhrase));
        array.add(new JsonPrimitive(this.mimeType));
        array.add(new JsonPrimitive(Integer.valueOf(this.retryCount)));
        array.add(new JsonPrimitive(Integer.valueOf(this.duration)));
        array.add(new JsonPrimitive(this.requestUrl));
        return array;
    }

    public void setErrorCode(int code) {
        this.errorCode2 = code;
    }

    public void setRequestMethod(String requestMethod) {
        if (requestMethod == null) {
            requestMethod = "";
        }
        this.requestMethod = requestMethod;
    }

    public void setRequestUrl(String requestUrl) {
        if (requestUrl == null) {
            requestUrl = "";
        }
        this.requestUrl = requestUrl;
    }

    @Override
    public String toString() {
        return "" + dd.a_2.a("", "") + this.description + dd.a_2.a("", "") + this.errorCode2 + dd.a_2.a("", "") + this.requestMethod + dd.a_2.a("", "") + this.requestUrl + dd.a_2.a("", "") + super.toString();
    }
}
