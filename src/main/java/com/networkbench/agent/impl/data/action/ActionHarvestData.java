/*
 * Turns one user action's timing and counters into a positional JSON array for the harvest upload.
 * The constructor fixes the start time, the session id and an ActionCounter, and setEnd later
 * records the end time and the elapsed time. asJsonArray summarizes the counter and copies its
 * counts. It then sets FAILED and SLOW bits in flags from the configured thresholds and emits the
 * fields in a fixed order. Device info and the payload snapshot are filled in only when a flag bit
 * is set, and the trailing extended fields appear only when extended actions are enabled.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.SessionData;
import com.networkbench.agent.impl.data.action.UserAction.Flag;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionHarvestData
		extends HarvestableArray {

	public String actionName;
	/**
	 * Set to 0 by the constructor and never changed in this class; written as the first array
	 * element.
	 */
	private int kind;
	/**
	 * Stays "" unless setLabel receives a non-empty string.
	 */
	private String label = "";

	/**
	 * Payload snapshot built in asJsonArray; it is built only when a counter exists.
	 */
	private String json;
	private int totalCount;
	private int failureCount;
	private int normalCount = 0;
	private int slowCount = 0;
	private String sessionId;
	public long startTime;
	/**
	 * Holds the int passed at construction until setEnd replaces it with the end timestamp;
	 * buildPlaceholder relies on that end value.
	 */
	public long interval;
	/**
	 * Zero until setEnd sets it to end minus start.
	 */
	private long elapsed;
	public long endTime;
	/**
	 * Bitmask of UserAction.Flag values: checkFailures and checkSlow OR bits in, and resolveFlag
	 * collapses it to a single value.
	 */
	private int flags;
	public Map<String, Object> attributes = new ConcurrentHashMap();
	public ActionCounter counter;

	/**
	 * The counter gets the same start, interval and name, and the session id is captured here, so
	 * the SessionData sent later belongs to the session in which the action began.
	 */
	public ActionHarvestData(long paramLong, int paramInt, String actionname) {
		this.sessionId = AgentConfig.getInstance().getSessionId();
		this.startTime = paramLong;
		this.interval = paramInt;
		this.actionName = actionname;
		this.counter = new ActionCounter(paramLong, this.interval, actionname);
		this.kind = 0;
	}

	public void setLabel(String paramString) {
		if (!TextUtils.isEmpty(paramString)) {
			this.label = paramString;
		}
	}

	@Override
	public JsonArray asJsonArray() {
		JsonArray localJsonArray = new JsonArray();
		if (this.counter != null) {
			// Summarize must run before the payload is built and the counts are copied, so that
			// both reflect the final counter state.
			this.counter.summarize();
			this.json = buildPayload().toString();
			this.totalCount = this.counter.totalCount;
			this.failureCount = this.counter.failureCount;
			this.normalCount = this.counter.normalCount;
			this.slowCount = this.counter.slowCount;
		}
		AgentConfig.LOG.debug(StringDecoder.decode("", "") + this.totalCount + StringDecoder.decode("", "") + this.json);

		// Flag checks run after the counts are copied, and before resolveFlag and the
		// flag-dependent fields read them.
		checkFailures();

		// Reported duration is the larger of the counter's span and the elapsed time set by
		// setEnd.
		long l = computeElapsed();
		checkSlow(l);

		localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.kind)));
		localJsonArray.add(new JsonPrimitive(this.actionName));
		localJsonArray.add(new JsonPrimitive(Long.valueOf(l)));
		localJsonArray.add(new JsonPrimitive(Long.valueOf(this.elapsed)));
		// resolveFlag overwrites flags with one value; hasFlag still sees that bit afterwards, so
		// the device and payload fields below keep working.
		localJsonArray.add(new JsonPrimitive(Integer.valueOf(resolveFlag())));
		localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.totalCount)));
		localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.failureCount)));
		localJsonArray.add(new JsonPrimitive(getDeviceIfFlagged()));
		localJsonArray.add(new JsonPrimitive(getJsonIfFlagged()));
		// Extra fields make the array longer only in this mode, so consumers must accept both
		// lengths.
		if (AgentConfig.getInstance().isExtendedActionEnabled()) {
			localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.normalCount)));
			localJsonArray.add(new JsonPrimitive(Integer.valueOf(this.slowCount)));
			if (this.counter != null) {
				JsonObject resObj = new JsonObject();
				resObj.add(StringDecoder.decode("", ""), this.counter.details);
				localJsonArray.add(new JsonPrimitive(resObj.toString()));
			} else {
				localJsonArray.add(new JsonPrimitive(""));
			}

			JsonObject localJsonObject2 = new JsonObject();
			localJsonObject2.add(StringDecoder.decode("", ""), new JsonPrimitive(stripPrefix(this.actionName)));
			localJsonObject2.add(StringDecoder.decode("", ""), new JsonPrimitive(this.label));
			localJsonObject2.add(StringDecoder.decode("", ""), new JsonPrimitive(JsonUtils.toJson(this.attributes).toString()));
			localJsonArray.add(new JsonPrimitive(localJsonObject2.toString()));
			localJsonArray.add(new JsonPrimitive(""));
			if (AgentConfig.getInstance().isExtendedActionEnabled()) {
				SessionData localSessionData = new SessionData(AgentConfig.getInstance(), this.sessionId, this.interval);
				localJsonArray.add(new JsonPrimitive(localSessionData.asJsonObject().toString()));
			}
		}

		return localJsonArray;
	}

	/**
	 * Example: start 1000, setEnd(1450) gives elapsed 450 and interval 1450; the counter receives
	 * the same end.
	 */
	public void setEnd(long paramLong) {
		this.interval = paramLong;
		this.counter.setEnd(paramLong);
		this.elapsed = (paramLong - this.startTime);
	}

	/**
	 * -1 passes through unchanged as an unset marker; any other time is made relative to the
	 * start.
	 */
	private long relativeTime(long paramLong) {
		if (paramLong == -1L) {
			return paramLong;
		}
		return paramLong - this.startTime;
	}

	public void setReportedTime(long paramLong) {
		this.endTime = paramLong;
	}

	/**
	 * endTime stays 0 until setReportedTime is called, so the start time is used as the fallback.
	 */
	private long getEndOrStart() {
		return this.endTime != 0L ? this.endTime : this.startTime;
	}

	/**
	 * Returns an empty array for null. The third element is the argument's interval minus this
	 * object's end-or-start; after setEnd(1450) with start 1000 and no reported time, that gives
	 * 450.
	 */
	public JsonArray buildPlaceholder(ActionHarvestData paramActionHarvestData) {
		JsonArray localJsonArray = new JsonArray();
		if (paramActionHarvestData == null) {
			return localJsonArray;
		}

		localJsonArray.add(new JsonPrimitive(Integer.valueOf(0)));
		localJsonArray.add(new JsonPrimitive(Integer.valueOf(0)));
		localJsonArray.add(new JsonPrimitive(Long.valueOf(paramActionHarvestData.interval - getEndOrStart())));
		localJsonArray.add(new JsonPrimitive(paramActionHarvestData.actionName));
		localJsonArray.add(new JsonPrimitive(Integer.valueOf(0)));
		localJsonArray.add(new JsonPrimitive(Integer.valueOf(1)));
		localJsonArray.add(buildPair(2L, StringDecoder.decode("", "")));
		localJsonArray.add(new JsonObject());
		localJsonArray.add(this.counter.toJsonArray((ActionRecord) null));
		localJsonArray.add(new JsonArray());
		localJsonArray.add(new JsonPrimitive(Integer.valueOf(0)));

		return localJsonArray;
	}

	/**
	 * A null string becomes "" so that JsonPrimitive always receives a value.
	 */
	public JsonArray buildPair(long paramLong, String paramString) {
		JsonArray localJsonArray = new JsonArray();
		localJsonArray.add(new JsonPrimitive(Long.valueOf(paramLong)));
		if (paramString == null) {
			paramString = "";
		}
		localJsonArray.add(new JsonPrimitive(paramString));
		return localJsonArray;
	}

	/**
	 * Holds two empty arrays and the placeholder array built from this object.
	 */
	private JsonObject buildPayload() {
		JsonObject jsonObject = new JsonObject();
		JsonArray gestures = new JsonArray();
		jsonObject.add(StringDecoder.decode("", ""), gestures);

		JsonArray resources = new JsonArray();
		jsonObject.add(StringDecoder.decode("", ""), resources);

		JsonArray placeholder = buildPlaceholder(this);
		jsonObject.add(StringDecoder.decode("", ""), placeholder);

		return jsonObject;
	}

	/**
	 * Integer percentage: with 3 failures out of 8, 300 / 8 gives 37, which is compared against
	 * the threshold. A zero total skips the check and so avoids dividing by zero.
	 */
	private void checkFailures() {
		if (this.totalCount > 0) {
			AgentConfig.LOG.info(StringDecoder.decode("", "") + Harvest.getActionFailureThreshold());
			if (this.failureCount * 100 / this.totalCount >= Harvest.getActionFailureThreshold())
				this.flags |= Flag.FAILED.getValue();
		}
	}

	/**
	 * Strictly greater: a duration equal to the threshold is not slow.
	 */
	private void checkSlow(long paramLong) {
		AgentConfig.LOG.info(StringDecoder.decode("", "") + Harvest.getInstance().getConfiguration()
				.getSlowUserActionThreshold());
		if (paramLong > Harvest.getInstance().getConfiguration().getSlowUserActionThreshold())
			this.flags |= Flag.SLOW.getValue();
	}

	private String getJsonIfFlagged() {
		return hasFlag() ? this.json : "";
	}

	private String getDeviceIfFlagged() {
		return hasFlag() ? JsonUtils.getDeviceInfo(AgentConfig.getInstance().getContext(), false) : "";
	}

	/**
	 * True when any of the FAILED, ERROR or SLOW bits is set.
	 */
	private boolean hasFlag() {
		return ((this.flags & Flag.FAILED.getValue()) != 0) || ((this.flags & Flag.ERROR.getValue()) != 0)
				|| ((this.flags & Flag.SLOW.getValue()) != 0);
	}

	/**
	 * Priority is FAILED, then ERROR, then SLOW. For example, FAILED|SLOW resolves to FAILED, and
	 * the result is written back into flags.
	 */
	private int resolveFlag() {
		if (this.flags == Flag.NORMAL.getValue())
			return this.flags;
		if ((this.flags & Flag.FAILED.getValue()) != 0)
			return this.flags = Flag.FAILED.getValue();
		if ((this.flags & Flag.ERROR.getValue()) != 0)
			return this.flags = Flag.ERROR.getValue();
		if ((this.flags & Flag.SLOW.getValue()) != 0)
			return this.flags = Flag.SLOW.getValue();
		return this.flags;
	}

	public long getElapsed() {
		return this.elapsed;
	}

	public long getStartTime() {
		return this.startTime;
	}

	/**
	 * Falls back to elapsed when the counter span is negative or shorter. Example: counter end
	 * 1300, start 1000 and elapsed 450 give 300, so 450 is returned.
	 */
	private long computeElapsed() {
		long l = counter.getEndTime() - this.startTime;
		AgentConfig.LOG.info(StringDecoder.decode("", "")
				+ l + StringDecoder.decode("", "") + this.interval + StringDecoder.decode("", "") + this.elapsed
				+ StringDecoder.decode("", "") + this.startTime);

		return (l < 0L) || (l < this.elapsed) ? this.elapsed : l;
	}

	/**
	 * String.split treats the separator as a regex, and a limit of 2 keeps everything after the
	 * first match intact. A name without the separator, or an empty name, is returned unchanged.
	 */
	public String stripPrefix(String name) {
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		String[] array = name.split(StringDecoder.decode("", ""), 2);
		if ((array != null) && (array.length == 2)) {
			return array[1];
		}
		return name;
	}

}
