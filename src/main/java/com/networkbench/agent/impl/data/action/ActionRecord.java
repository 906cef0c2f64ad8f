/*
 * Represents one named user action as a harvestable positional array. The constructor opens an
 * ActionWindow at creation time and builds the record key from the current payload and the name.
 * The tracker later sets the window end time, parameter map and payload. asJsonArray then pulls
 * the counters and event JSON out of the window. Extended entries are appended only when the agent
 * config enables extended data, including a SessionData snapshot stamped with the window end time.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.SessionData;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import text.StringDecoder;

public class ActionRecord extends HarvestableArray {

    private String actionName;

    private int version = 2;
    private String key;
    private long  referenceTime = -1L;
    private int errorCode = 0;
    private int fastCount = 0;
    private int slowCount = 0;


    public JsonObject params;

    private int requestCount;
    private int totalCount;

    /**
     * Set to true by ActionTracker once the record is queued as finished; a true value lets
     * startAction replace this record.
     */
    public boolean added = false;


    private String appKey = AgentConfig.getInstance().getAppKey();

    public ActionWindow window;

    private long createdTime;

    public ActionRecord(String name, String payLoad) {
        createdTime = System.currentTimeMillis();
        this.actionName = name;
        window = new ActionWindow(System.currentTimeMillis());

        // With a null or empty payload the key is a StringDecoder prefix plus the name; otherwise
        // the payload is prepended before that prefix.
        if (TextUtils.isEmpty(payLoad))
            this.key = StringDecoder.decode("", "") + actionName;
        else
            this.key = payLoad + StringDecoder.decode("", "") + actionName;
    }

    private JsonObject toJsonObject() {
        JsonObject jo = new JsonObject();
        jo.add(StringDecoder.decode("", ""), new JsonPrimitive(actionName));
        jo.add(StringDecoder.decode("", ""), new JsonPrimitive(payload));
        jo.add(StringDecoder.decode("", ""), new JsonPrimitive(JsonUtils.toJson(paramMap).toString()));
        return jo;
    }


    public void setPayload(String data) {
        // A null payload becomes an empty string so toJsonObject never builds a JsonPrimitive from
        // null, which Gson rejects.
        if (data == null) {
            data = "";
        }
        this.payload = data;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray field = new JsonArray();

        // window.toJsonObject must run before the counters are copied, because the window
        // increments its counters while serializing each event.
        if (window != null) {
            this.params = window.toJsonObject();
            this.totalCount = window.totalCount;
            this.requestCount = window.requestCount;
            this.fastCount = window.fastCount;
            this.slowCount = window.slowCount;
        }

        // Duration is window end minus window start, e.g. start 1000 and end 1450 give 450;
        // endTime stays 0 until setEndTime runs.
        long reqDuration = getDuration();

        // Entries carry no keys, so inserting or reordering one shifts the index of every later
        // value.
        field.add(new JsonPrimitive(version));
        field.add(new JsonPrimitive(key));
        field.add(new JsonPrimitive(reqDuration));
        field.add(new JsonPrimitive(referenceTime));
        field.add(new JsonPrimitive(0));
        field.add(new JsonPrimitive(requestCount));
        field.add(new JsonPrimitive(totalCount));
        field.add(new JsonPrimitive(getDeviceInfo()));
        field.add(new JsonPrimitive(""));


        // Fast and slow counts, the event JSON, and the name, payload and parameter summary are
        // appended only in extended mode, after the nine base entries.
        if (AgentConfig.getInstance().isExtendedDataEnabled()) {
            field.add(new JsonPrimitive(fastCount));
            field.add(new JsonPrimitive(slowCount));

            field.add(new JsonPrimitive(params.toString()));
            field.add(new JsonPrimitive(toJsonObject().toString()));
            field.add(new JsonPrimitive(""));
        }
        if (AgentConfig.getInstance().isExtendedDataEnabled()) {

            // The session snapshot is stamped with the window end time, or with the current time
            // when there is no window.
            SessionData session = new SessionData(AgentConfig.getInstance(),
                    appKey, window != null ? window.getEndTime() : System.currentTimeMillis());
            field.add(new JsonPrimitive(session.asJsonObject().toString()));
        }
        return field;
    }

    private Map<String, Object> paramMap;

    public void setParamMap(Map map) {
        this.paramMap = map;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    private long loadTime;
    private String payload = "";


    private String getDeviceInfo() {
        return JsonUtils.toJsonString(AgentConfig.getInstance().getDeviceData(), false);
    }


    private long getDuration() {
        return window.getEndTime() - window.getStartTime();
    }

}
