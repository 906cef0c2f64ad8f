/*
 * Collects the transaction events seen while an action is open and turns them into JSON. addEvent
 * appends events to a Vector, and setEndTime closes the window. toJsonObject then serializes only
 * events whose timestamp falls between start and end. Serializing each event also bumps the fast,
 * slow, total and request counters, which ActionRecord reads after calling toJsonObject, so the
 * counters reflect only a serialized window. Event start times are written relative to the window
 * start.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Vector;

import text.StringDecoder;

public class ActionWindow {
    /**
     * Every event fanned out by the tracker lands here, including ones outside the window range;
     * filtering happens only at serialization.
     */
    public List<TransactionEvent> actions = new Vector<TransactionEvent>();;

    private long startTime;
    private long endTime;

    /**
     * These counters change only inside buildEventJson and accumulate across calls, so serializing
     * the window twice counts each event twice.
     */
    public int totalCount;
    public int requestCount;

    public int fastCount;
    public int slowCount;

    public ActionWindow(long startTime) {
        this.startTime = startTime;
    }


    private JsonArray buildEvents() {
        return collectEvents();
    }

    // Only events inside [startTime, endTime] are serialized
    private JsonArray collectEvents() {
        JsonArray t = new JsonArray();

        for (TransactionEvent tac : actions) {
            // While endTime is still 0 no event passes, e.g. a window started at 1000 with an
            // event at 1200 fails 1200 <= 0.
            if (tac.getTimestamp() >= startTime && tac.getTimestamp() <= endTime) {
                t.add(serializeEvent(tac));
            }
        }
        return t;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public JsonObject toJsonObject() {
        JsonObject jo = new JsonObject();

        jo.add(StringDecoder.decode("", ""), buildEvents());

        return jo;
    }


    /**
     * 获取事件结束时间
     *
     * @param tac TransactionEvent
     * @return 事件结束时间
     */
    private long getEventEndTime(TransactionEvent tac) {
        // For example, timestamp 5000 with duration 250 gives 5250.
        return tac.getTimestamp() + tac.getData().getDuration();
    }

    public long getStartTime() {
        return startTime;
    }


    public JsonObject buildEventJson(TransactionEvent tac) {
        JsonObject json = new JsonObject();
        // A null event yields an empty object and leaves every counter unchanged.
        if (tac == null) {
            return json;
        }


        // Status above 600, status -1 or error code -1 counts as slow; otherwise only a status
        // accepted by NetworkUtils.checkStatusCode counts as fast. A rejected status adds to
        // neither, while requestCount grows for every non-null event. For example, events that are
        // slow, accepted and rejected give requestCount 3, totalCount 2, slowCount 1 and fastCount
        // 1.
        if (tac.getData().getStatusCode() > 600 || tac.getData().getStatusCode() == -1 || tac.getData().getErrorCode() == -1) {
            slowCount++;
            totalCount++;
        } else {
            if (NetworkUtils.checkStatusCode(tac.getData().getStatusCode())) {
                fastCount++;
                totalCount++;
            }
        }

        requestCount++;

        // The request start becomes an offset from the window start, e.g. a request starting at
        // 1300 in a window opened at 1000 gives 300.
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getStartTime() - startTime));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getUrl()));
        json.add(StringDecoder.decode("", ""), tac.getData().getAddress() == null ? new JsonPrimitive("") : new JsonPrimitive(tac.getData().getAddress()));
        // The request method is sent as its enum ordinal, so reordering the enum constants changes
        // the reported values.
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getRequestMethod().ordinal()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getStatusCode()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getErrorCode()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getDuration()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getDnsTime()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getConnectTime()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getSslTime()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getFirstPacketTime()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getBytesSent()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getBytesReceived()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getSendTime()));
        json.add(StringDecoder.decode("", ""), new JsonPrimitive(tac.getData().getReceiveTime()));
        // A null extra value is passed to JsonObject.add, which Gson stores as JsonNull instead of
        // omitting the key.
        json.add(StringDecoder.decode("", ""), tac.getData().getExtraData() == null ? null : new JsonPrimitive(tac.getData().getExtraData()));

        if (AgentConfig.getInstance().isExtendedDataEnabled()) {
            // The trace id is added only in extended mode, matching the extended entries
            // ActionRecord appends.
            json.add(StringDecoder.decode("", ""), tac.getData().getTraceId() != null ? new JsonPrimitive(tac.getData().getTraceId()) : null);
        }

        return json;
    }


    private JsonObject serializeEvent(TransactionEvent tac) {
        return buildEventJson(tac);
    }


    public void addEvent(TransactionEvent transactionEvent) {
        actions.add(transactionEvent);
    }


    private long toRelativeTime(long time) {
        // -1 marks an absent time and passes through unchanged; any other value becomes an offset,
        // e.g. 1500 in a window started at 1000 gives 500.
        if (time == -1) {
            return time;
        }
        return time - this.startTime;
    }

    /**
     * Builds a two-element [offset, value] array, replacing a null value with an empty string.
     */
    public JsonArray toJsonPair(long relStamp, String value) {
        JsonArray ja = new JsonArray();
        ja.add(new JsonPrimitive(relStamp));
        if (value == null) {
            value = "";
        }
        ja.add(new JsonPrimitive(value));
        return ja;
    }


    private long toRelativeStamp(long timeunit) {
        if (timeunit == -1) {
            return timeunit;
        }
        return timeunit - this.startTime;
    }

}
