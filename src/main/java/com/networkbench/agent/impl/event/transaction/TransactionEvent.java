/*
 * Wraps an ActionBuilder as a pending report of type HTTP_TRANSACTION. Most reads and writes go
 * straight to that builder, so setStatusCode changes the builder itself and not a copy. On
 * construction the builder's attributes and metadata are written into its attributesJson.
 */
package com.networkbench.agent.impl.event.transaction;

import android.text.TextUtils;

import com.networkbench.agent.impl.action.data.ActionBuilder;
import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.PendingReport;
import com.networkbench.agent.impl.util.AgentConfig;

import text.StringDecoder;

import org.json.JSONObject;

public class TransactionEvent extends PendingReport {
    private ActionBuilder data;
    public long startTime;
    public String description;


    public TransactionEvent(ActionBuilder data) {
        super(EventType.HTTP_TRANSACTION);
        this.data = data;
        // Both calls store under the same configured key. When both values are non-empty, the
        // metadata written second replaces the attributes in the JSON.
        addAttribute(data.getAttributes());
        addAttribute(data.getMetadata());
    }


    public void setData(ActionBuilder data) {
        this.data = data;
    }

    /**
     * Appends a label and the request body when the body is non-empty, then cuts the text to its
     * first 1024 characters; for example, a 1500-character result comes back as 1024 characters. A
     * null base URL with no body gives an empty string.
     */
    public String getUrl() {
        String url = data.getBaseUrl();
        if (!TextUtils.isEmpty(data.getRequestBody()))
            url += StringDecoder.decode("", "") + data.getRequestBody();

        if (!TextUtils.isEmpty(url) && url.length() > 1024) {
            url = url.substring(0, 1024);
        }
        return url == null ? "" : url;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + (data.toString()) + '}';
    }

    /**
     * Parses any existing attributesJson, puts the value under AgentConfig's attributeKey, and
     * writes the JSON back. An empty value is ignored. Any exception, including one from malformed
     * existing JSON, leaves attributesJson as it was.
     */
    public void addAttribute(String additional) {
        if (TextUtils.isEmpty(additional)) return;

        try {
            JSONObject attributes = new JSONObject();
            if (!TextUtils.isEmpty(this.data.attributesJson)) {
                attributes = new JSONObject(this.data.attributesJson);
            }
            String key = AgentConfig.getInstance().attributeKey;
            attributes.put(key, additional);
            this.data.attributesJson = attributes.toString();
        } catch (Throwable e) {
            // malformed attributes are ignored
        }
    }

    public void setStatusCode(int statusCode) {
        data.setStatusCode(statusCode);
    }

    public ActionBuilder getData() {
        return data;
    }

    public int getStatusCode() {
        return data.getStatusCode();
    }
}
