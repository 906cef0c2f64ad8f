/*
 * Represents one page in a doubly linked chain of pages and serializes it as a harvestable JSON
 * array. PageManager creates pages, appends them with addChild, and closes them with setEndTime,
 * which also closes the event window of the page's ActionMetrics. asJsonArray resets those metrics
 * and builds a summary whose link array recurses down the chain, so every following page
 * contributes its own link array and event rows. It then copies the counters and sets failure and
 * slow bits in statusFlags. Device info and the summary string are emitted only when one of these
 * bits is set.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import text.StringDecoder;
import com.networkbench.agent.impl.data.SessionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageInfo extends HarvestableArray {

    /**
     * next and previous form a doubly linked list; addChild appends at the tail and sets both
     * links.
     */
    public PageInfo next = null;
    public PageInfo previous = null;
    public String name;
    public long startTime;
    public long endTime;
    // Optional attributes for this page
    public Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
    public ActionMetrics metrics;
    /**
     * When nonzero, buildLinkArray measures offsets from this value instead of startTime;
     * PageManager sets it to the root page's start.
     */
    public long startOverride;
    /**
     * Reads the outer page's startTime and endTime live, so it reflects later setEndTime calls.
     */
    public final Timer timer = new Timer();

    /** entry and exit time of the page */
    public class Timer {
        public long getEntryTime() {
            return startTime;
        }

        public long getExitTime() {
            return endTime;
        }
    }
    /**
     * Summary JSON string, filled by asJsonArray and emitted only when a status bit is set.
     */
    private String serializedData;
    private String extraInfo = "";
    private int successCount = 0;
    private int errorCount = 0;
    private int totalCount;
    private int failureCount;
    private int actionType;
    /**
     * Bit set of ActionState flags. Bits are OR'd in on each asJsonArray call and only narrowed by
     * resolveStatus.
     */
    private int statusFlags;
    /**
     * Set by setEndTime to endTime minus startTime and used as the floor for the reported
     * duration.
     */
    private long minimumTime;
    /**
     * Read from the config once, when the page is constructed.
     */
    private String appKey = AgentConfig.getInstance().getAppKey();

    /**
     * Creates a PageInfo with the provided start time, end time and name
     *
     * @param startTime The time the action was started
     * @param endTime   The time the action ended, -1 if not yet known
     * @param name      The name of the metrics/event action
     */
    public PageInfo(long startTime, int endTime, String name) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        metrics = new ActionMetrics(startTime, endTime, name);
        actionType = 0;
    }

    /**
     * Two empty arrays plus this page's link array, which pulls in every following page.
     */
    private JsonObject buildSummary() {
        JsonObject summary = new JsonObject();

        summary.add(StringDecoder.decode("", ""), new JsonArray());

        summary.add(StringDecoder.decode("", ""), new JsonArray());

        summary.add(StringDecoder.decode("", ""), buildLinkArray(this));

        return summary;
    }

    public void setPrevious(PageInfo action) {
        previous = action;
    }

    private long getEffectiveStartTime() {
        return startOverride != 0 ? startOverride : startTime;
    }

    /**
     * Uses an integer percentage, e.g. 3 failures out of 7 give 42, so the bit is set when the
     * threshold is 42 or lower. A zero total skips the check and avoids dividing by zero.
     */
    private void checkFailureThreshold() {
        if (totalCount > 0) {
            AgentConfig.LOG.info(StringDecoder.decode("", "") + Harvest.getActionFailureThreshold());
            if ((failureCount * 100 / totalCount) >= Harvest.getActionFailureThreshold()) {
                statusFlags |= ActionState.ActionFlag.FAILURE.getValue();
            }
        }
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray result = new JsonArray();

        // Update counters in ActionMetrics
        if (metrics != null) {
            // Order matters: reset first so buildSummary counts each event once for this build,
            // then copy the counters it produced.
            metrics.reset();
            serializedData = buildSummary().toString();
            totalCount = metrics.totalCount;
            failureCount = metrics.failureCount;
            successCount = metrics.successCount;
            errorCount = metrics.errorCount;
        }

        AgentConfig.LOG.d(StringDecoder.decode("", "") + totalCount + StringDecoder.decode("", "") + serializedData);

        // Both threshold checks must run before resolveStatus and the flag-dependent getters below
        // read statusFlags.
        checkFailureThreshold();
        long duration = calculateDuration();
        checkSlowThreshold(duration);

        // Array order: type, name, duration, minimum time, status, total, failures, device info
        // and summary (both empty unless flagged), then the extended fields.
        result.add(new JsonPrimitive(actionType));
        result.add(new JsonPrimitive(name));
        result.add(new JsonPrimitive(duration));
        result.add(new JsonPrimitive(minimumTime));
        result.add(new JsonPrimitive(resolveStatus()));
        result.add(new JsonPrimitive(totalCount));
        result.add(new JsonPrimitive(failureCount));
        result.add(new JsonPrimitive(getExtraIfFlagged()));
        result.add(new JsonPrimitive(getSerializedDataIfFlagged()));

        if (AgentConfig.getInstance().isExtendedDataEnabled()) {
            result.add(new JsonPrimitive(successCount));
            result.add(new JsonPrimitive(errorCount));

            if (metrics != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.add(StringDecoder.decode("", ""), metrics.eventsJson);
                result.add(new JsonPrimitive(jsonObject.toString()));
            } else {
                result.add(new JsonPrimitive(""));
            }

            JsonObject jsonObject = new JsonObject();

            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(extractAfterSeparator(name)));
            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(extraInfo));
            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(JsonUtils.toJsonObject(attributes).toString()));

            result.add(new JsonPrimitive(jsonObject.toString()));
            result.add(new JsonPrimitive(""));

            if (AgentConfig.getInstance().isExtendedDataEnabled()) {
                SessionData sessionData = new SessionData(AgentConfig.getInstance(), appKey, endTime);
                result.add(new JsonPrimitive(sessionData.asJsonObject().toString()));
            }

        }

        return result;
    }

    /**
     * Returns the given page's own startTime; the recursive calls on earlier pages do not change
     * the result.
     */
    public long resolveStartTime(PageInfo action) {
        if (action.previous != null) {
            resolveStartTime(action.previous);
        }

        return action.startTime;
    }

    /**
     * Splits at the first match of the decoded separator, which String.split treats as a regex,
     * and returns what follows it. An empty or null name, or one with no match, is returned
     * unchanged.
     */
    public String extractAfterSeparator(String actionname) {
        if (TextUtils.isEmpty(actionname)) {
            return actionname;
        }
        String[] arrays = actionname.split(StringDecoder.decode("", ""), 2);

        if (arrays != null && arrays.length == 2) {
            return arrays[1];
        }

        return actionname;

    }

    /**
     * An empty or null value keeps the previous value, which starts as an empty string.
     */
    public void setExtraInfo(String extraInfo) {
        if (!TextUtils.isEmpty(extraInfo)) {
            this.extraInfo = extraInfo;
        }
    }

    private void checkSlowThreshold(long duration) {

        AgentConfig.LOG.info(StringDecoder.decode("", "") + Harvest.getInstance().getConfiguration().getSlowUserActionThreshold());
        if (duration > Harvest.getInstance().getConfiguration().getSlowUserActionThreshold()) {
            statusFlags |= ActionState.ActionFlag.SLOW.getValue();
        }
    }

    private String getSerializedDataIfFlagged() {
        if (hasFlag()) {
            return serializedData;
        }

        return "";
    }

    private String getExtraIfFlagged() {
        if (hasFlag()) {
            return JsonUtils.toJsonString(AgentConfig.getInstance().getDeviceInfo(), false);
        }

        return "";
    }

    /**
     * True when any of the failure, error or slow bits is set.
     */
    private boolean hasFlag() {
        return (statusFlags & ActionState.ActionFlag.FAILURE.getValue()) != 0 ||
                (statusFlags & ActionState.ActionFlag.ERROR.getValue()) != 0 ||
                (statusFlags & ActionState.ActionFlag.SLOW.getValue()) != 0;
    }

    /**
     * Collapses statusFlags to a single flag by priority failure, error, slow, e.g. FAILURE|SLOW
     * becomes FAILURE. The field itself is overwritten.
     */
    private int resolveStatus() {
        if (statusFlags == ActionState.ActionFlag.NONE.getValue()) {
            return statusFlags;
        }

        if ((statusFlags & ActionState.ActionFlag.FAILURE.getValue()) != 0) {
            statusFlags = ActionState.ActionFlag.FAILURE.getValue();
        } else if ((statusFlags & ActionState.ActionFlag.ERROR.getValue()) != 0) {
            statusFlags = ActionState.ActionFlag.ERROR.getValue();
        } else if ((statusFlags & ActionState.ActionFlag.SLOW.getValue()) != 0) {
            statusFlags = ActionState.ActionFlag.SLOW.getValue();
        }

        return statusFlags;
    }

    /**
     * Example: start 1000, latest event end 1600 and minimumTime 800 give 600, which is below the
     * floor, so 800 is returned. With no events the difference is negative and minimumTime is
     * used.
     */
    private long calculateDuration() {
        long duration = metrics.computeMaxDuration() - startTime;
        AgentConfig.LOG.info(StringDecoder.decode("", "") + duration + StringDecoder.decode("", "") + endTime + StringDecoder.decode("", "") + minimumTime + StringDecoder.decode("", "") + startTime);
        if (duration < 0 || duration < minimumTime) {
            return minimumTime;
        }

        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    ;

    /**
     * A page with no previous page gets a start offset of 0; later pages get their start minus the
     * effective start. The nested element is always built from this page's metrics and next,
     * whatever page is passed in.
     */
    public JsonArray buildLinkArray(PageInfo action) {
        JsonArray result = new JsonArray();

        if (action == null) {
            return result;
        }

        if (action.previous != null) {
            result.add(new JsonPrimitive(0));
            result.add(new JsonPrimitive(action.getStartTime() - getEffectiveStartTime()));
        } else {
            result.add(new JsonPrimitive(0));
            result.add(new JsonPrimitive(0));
        }
        // While endTime is still -1, this offset is negative.
        result.add(new JsonPrimitive(action.endTime - getEffectiveStartTime()));
        result.add(new JsonPrimitive(action.name));
        result.add(new JsonPrimitive(0));
        result.add(new JsonPrimitive(1));
        result.add(buildPair(2, StringDecoder.decode("", "")));
        result.add(new JsonObject());
        result.add(metrics.buildArray(next));
        result.add(new JsonArray());
        result.add(new JsonPrimitive(0));

        return result;
    }

    public long getMinimumTime() {
        return minimumTime;
    }

    /**
     * Walks recursively to the tail, so the recursion depth grows with the chain length.
     */
    public void addChild(PageInfo pageInfo, PageInfo action) {

        if (pageInfo.next == null) {
            pageInfo.next = action;
            action.setPrevious(pageInfo);
        } else {
            addChild(pageInfo.next, action);
        }
    }

    public void setStartOverride(long startOverride) {
        this.startOverride = startOverride;
    }

    public JsonArray buildPair(long milisecond, String name) {

        JsonArray result = new JsonArray();

        result.add(new JsonPrimitive(milisecond));
        result.add(new JsonPrimitive(name == null ? "" : name));

        return result;
    }

    // Converts the given point in time to a time relative to the start time; -1 is kept as is
    private long toRelative(long time) {
        if (time == -1) {
            return time;
        }

        return time - startTime;
    }

    /**
     * Also closes the metrics' event window and records the floor that calculateDuration uses.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        metrics.setEndTime(endTime);
        minimumTime = endTime - startTime;
    }
}
