/*
 * Collects the transaction events attached to one page and turns them into the JSON rows and
 * counters used when the page is reported. Events come in through addEvent. buildArray later walks
 * them, keeps only those whose timestamp lies between startTime and endTime inclusive, and builds
 * one row per event via buildEventRow. Each row calls recordEvent, which returns a per-event
 * object and also bumps the counters and appends a detail object to eventsJson. Because of that
 * side effect, reset must run before each rebuild or the counts pile up. computeMaxDuration scans
 * the same window for the latest event end.
 */
package com.networkbench.agent.impl.data.action;

import text.StringDecoder;
import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Vector;

public class ActionMetrics {
    /**
     * A Vector, so each add from a different thread is synchronized per call; the for-each loops
     * in buildArray and computeMaxDuration iterate it without taking its lock.
     */
    public List<TransactionEvent> events = new Vector<TransactionEvent>();
    /**
     * Holds the latest absolute end time seen, not a length; neither reset nor computeMaxDuration
     * ever lowers it, so it carries over between calls.
     */
    public long maxDuration;
    /**
     * Gets one detail object per successful recordEvent call and is replaced by reset.
     */
    public JsonArray eventsJson = new JsonArray();
    public int errorCount;
    public int failureCount;
    public int totalCount;
    public int successCount;
    private long startTime;
    private long endTime;


    /**
     * The name argument is not stored. An end of -1, as passed while the page is still open, makes
     * the event window empty until setEndTime is called.
     */
    public ActionMetrics(long start, long end, String name) {
        this.startTime = start;
        this.endTime = end;
    }

    /**
     * Row layout: relative start (twice), relative end, the description, segment and call type
     * constants, a pair of the event's startTime and description, the recordEvent object, an empty
     * array and 0. Building a row also updates the counters through recordEvent.
     */
    private JsonArray buildEventRow(TransactionEvent event) {
        JsonArray result = new JsonArray();

        result.add(new JsonPrimitive(toRelativeStart(event.getTimestamp())));
        result.add(new JsonPrimitive(toRelativeStart(event.getTimestamp())));
        // Example: with startTime 1000 and an event at 1200 with no end time and duration 300,
        // resolveDuration gives 1500, stored here as 500.
        result.add(new JsonPrimitive(toRelative(resolveDuration(event))));
        result.add(new JsonPrimitive(event.description));
        result.add(new JsonPrimitive(SlowStartState.SegmentType.NETWORK.getValue()));
        result.add(new JsonPrimitive(SlowStartState.CallType.ASYNC.getValue()));
        result.add(buildPair(event.startTime, event.description));
        result.add(recordEvent(event));
        result.add(new JsonArray());
        result.add(new JsonPrimitive(0));

        return result;
    }

    /**
     * Returns an absolute end time, not a length: the recorded end time when nonzero, otherwise
     * timestamp plus duration, e.g. timestamp 2000 and duration 150 give 2150.
     */
    private long resolveDuration(TransactionEvent event) {
        if (event.getData().getEndTime() == 0) {
            return (event.getTimestamp() + event.getData().getDuration());
        } else {
            return event.getData().getEndTime();
        }
    }

    /**
     * Leaves events and maxDuration untouched, so the next buildArray recounts the same events
     * from zero.
     */
    public void reset() {
        failureCount = 0;
        successCount = 0;
        errorCount = 0;
        totalCount = 0;
        eventsJson = new JsonArray();
    }

    public JsonObject recordEvent(TransactionEvent event) {
        JsonObject result = new JsonObject();

        // A null event returns an empty object and is not counted.
        if (event == null) {
            return result;
        }

        // The status is forced to 200 before the checks below, so those checks see 200 rather than
        // the original code.
        if (NetworkUtils.shouldTreatAsSuccess(event.getData().getStatusCode(), event.getUrl())) {
            event.getData().setStatusCode(200);
            event.setStatusCode(0);
        }

        // Status above 600, status -1 or error code -1 count as both error and failure. Otherwise
        // a status that isErrorStatus accepts counts toward successCount and failureCount.
        if (event.getData().getStatusCode() > 600 || event.getData().getStatusCode() == -1 || event.getData().getErrorCode() == -1) {
            errorCount += 1;
            failureCount += 1;
        } else if (NetworkUtils.isErrorStatus(event.getData().getStatusCode())) {
            successCount += 1;
            failureCount += 1;
        }

        // Every non-null event is counted, including those that matched neither branch above.
        totalCount += 1;

        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getRequestId()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getUrl()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getStatusCode()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getErrorCode()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getBytesSent()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getBytesReceived()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getDnsTime()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getConnectTime()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getFirstPacketTime()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getSslTime()));
        // A null value passed to Gson's JsonObject.add is stored as JsonNull, so the key is still
        // present.
        result.add(StringDecoder.decode("", ""),
                event.getData().getAppData() == null ? null : new JsonPrimitive(event.getData().getAppData()));


        // Any throwable here, such as a null request method at ordinal(), is logged and only the
        // detail object is dropped. The counters are already updated and result is still returned.
        try {

            JsonObject eventJsonObject = new JsonObject();

            // Start offset relative to the page start, e.g. request start 1300 on a page starting
            // at 1000 gives 300.
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getStartTime() - startTime));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getUrl() == null ? "" : event.getUrl()));
            eventJsonObject.add(StringDecoder.decode("", ""), event.getData().getRemoteIp() == null ? new JsonPrimitive("") : new JsonPrimitive(event.getData().getRemoteIp()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getRequestMethod().ordinal()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getStatusCode()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getErrorCode()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getDuration()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getDnsTime()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getConnectTime()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getSslTime()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getFirstPacketTime()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getRemainPacketTime()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getQueueTime()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getBytesSent()));
            eventJsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(event.getData().getBytesReceived()));
            eventJsonObject.add(StringDecoder.decode("", ""), event.getData().getAppData() == null ? null : new JsonPrimitive(event.getData().getAppData()));


            // Trace data is added to both objects only when extended data is enabled.
            if (AgentConfig.getInstance().isExtendedDataEnabled()) {
                result.add(StringDecoder.decode("", ""), event.getData().getTraceData() == null ? null : new JsonPrimitive(event.getData().getTraceData()));
                eventJsonObject.add(StringDecoder.decode("", ""), event.getData().getTraceData() != null ? new JsonPrimitive(event.getData().getTraceData()) : null);
            }

            eventsJson.add(eventJsonObject);

        } catch (Throwable e) {
            AgentConfig.LOG.error(StringDecoder.decode("", ""), e);
        }

        return result;
    }

    /**
     * Negative while endTime is still -1.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void addEvent(TransactionEvent event) {
        events.add(event);
    }

    public JsonArray buildPair(long milisecond, String name) {

        JsonArray result = new JsonArray();

        result.add(new JsonPrimitive(milisecond));
        result.add(new JsonPrimitive(name == null ? "" : name));

        return result;
    }

    /**
     * The first element is the link array of the given page, which PageInfo passes as its next
     * page, so the chain is nested recursively. It is followed by one row for each event inside
     * the window.
     */
    public JsonArray buildArray(PageInfo action) {
        JsonArray result = new JsonArray();

        if (action != null) {

            JsonArray actionArray = action.buildLinkArray(action);
            if (actionArray != null) {
                result.add(actionArray);
            }
        }

        for (TransactionEvent event : events) {
            if (event.getTimestamp() >= startTime && event.getTimestamp() <= endTime) {
                result.add(buildEventRow(event));
            }
        }

        return result;
    }

    // Converts the given point in time to a time relative to the start of the action; -1 is kept as is
    private long toRelative(long time) {
        if (time == -1) {
            return time;
        }

        return time - startTime;
    }

    /**
     * The larger of the latest event end minus start and the page's own duration, e.g. start 1000,
     * end 1800 and latest event end 2100 give 1100.
     */
    public long getTotalDuration() {
        long totalDuration = computeMaxDuration() - startTime;

        if (totalDuration < getDuration()) {
            totalDuration = getDuration();
        }

        return totalDuration;
    }

    /**
     * Only events inside the window can raise the maximum. With none, it returns the earlier
     * maximum, or 0, which callers turn into a negative offset.
     */
    public long computeMaxDuration() {
        for (TransactionEvent event : events) {
            if (event.getTimestamp() >= startTime && event.getTimestamp() <= endTime) {
                long duration = resolveDuration(event);

                if (duration > maxDuration) {
                    maxDuration = duration;
                }
            }
        }

        AgentConfig.LOG.info(StringDecoder.decode("", "") + maxDuration);

        return maxDuration;
    }

    /**
     * Same conversion as toRelative, used for event start offsets; -1 is kept as is.
     */
    private long toRelativeStart(long time) {
        if (time == -1) {
            return time;
        }

        return time - startTime;
    }


}
