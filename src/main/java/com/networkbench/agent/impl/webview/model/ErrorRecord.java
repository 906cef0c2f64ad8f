/*
 * Adds an error description, a second error code, a request method and a request URL to the base
 * resource record. These fields are serialized around the inherited ones in one positional array.
 * Each setter replaces null with an empty string, so these four string fields stay non-null.
 */
package com.networkbench.agent.impl.webview.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

public class ErrorRecord extends ResourceRecord {
    private String description = "";
    /**
     * This is separate from the inherited errorCode. setErrorCode writes only this field, and both
     * codes appear in the JSON array.
     */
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

    /**
     * Produces 13 unnamed entries in a fixed order: description, requestMethod and errorCode2 come
     * first, then the nine base fields in the base order, then requestUrl last. The base part is
     * written out again here rather than taken from super, so a change to the base layout must be
     * copied here as well.
     */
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

    /**
     * Sets only errorCode2; the inherited errorCode keeps the value it got from the builder.
     */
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

    /**
     * Prints the four added fields first and then appends the base record's text.
     */
    @Override
    public String toString() {
        return "" + StringDecoder.decode("", "") + this.description + StringDecoder.decode("", "") + this.errorCode2 + StringDecoder.decode("", "") + this.requestMethod + StringDecoder.decode("", "") + this.requestUrl + StringDecoder.decode("", "") + super.toString();
    }
}
