/*
 * Models one recorded error, with its title, stack frames, level, type, thread dumps, device info
 * and timing, and serializes it to JSON for upload and storage. Instances are made only through
 * ErrorEventBuilder, which collects a message, stack frames and attributes, optionally registers
 * the event with CrashReporter via report(), and passes everything to the private constructor in
 * build(). The constructor fills in session, build and device data and captures all thread stacks
 * at creation. asJsonObject() always writes the core fields and adds thread, device, user and
 * session details only when AgentConfig reports full reporting enabled.
 */
package com.networkbench.agent.impl.crash.store;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.NBSErrorEventType;
import com.networkbench.agent.impl.crash.CrashReporter;
import com.networkbench.agent.impl.data.AnomalousData;
import com.networkbench.agent.impl.data.SessionData;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import text.StringDecoder;

public class ErrorEvent extends HarvestableObject {
    public static final int CURRENT_VERSION = 2;
    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * maxStringLength caps the builder's message, maxMessageLength caps the serialized attributes,
     * and maxStackDepth is passed to JsonUtils when a Throwable's trace is captured.
     */
    public static int maxStringLength = 1024;
    public static int maxMessageLength = 131072;
    public static int maxStackDepth = 100;
    private long customTime;
    private JsonArray threads = new JsonArray();
    private int type = 2;
    private JsonArray extras = new JsonArray();
    private String sessionId;
    private String title;
    private JsonArray stackTrace;
    private String exceptionName;
    private long startTime;
    private int level;
    private String buildId;
    private String deviceInfo;
    public int sequence;
    private String userData;
    private Map attributes;
    private long initTime;

    public JsonArray getStackTrace() {
        return this.stackTrace;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject result = new JsonObject();
        // Without a custom time the creation time is converted to seconds
        if (this.customTime <= 0L) {
            // TimeUnit conversion truncates: a startTime of 90500 ms becomes 90 seconds before
            // adjustTimeSeconds applies.
            result.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().adjustTimeSeconds(TimeUnit.SECONDS.convert(this.startTime, TimeUnit.MILLISECONDS))));
        } else {
            result.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().adjustTimeSeconds(this.customTime)));
        }

        result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.level));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.type));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.title));
        result.add(StringDecoder.decode("", ""), this.stackTrace);
        result.add(StringDecoder.decode("", ""), new JsonArray());
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.buildId));
        if (AgentConfig.getInstance().isFullReportEnabled()) {
            result.add(StringDecoder.decode("", ""), new JsonPrimitive(""));
        }

        result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.exceptionName));
        if (AgentConfig.getInstance().isFullReportEnabled()) {
            // A null thread dump from JsonUtils.getThreadStacks() is written as an empty array.
            result.add(StringDecoder.decode("", ""), this.threads == null ? new JsonArray() : this.threads);
            result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.deviceInfo));
            result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.userData));

            // Session data is rebuilt on each serialization from the current session info, with
            // this event's creation time as its init time.
            SessionData sessionData = new SessionData(AgentConfig.getInstance(), AgentConfig.getInstance().getSessionInfo(), this.initTime);

            result.add(StringDecoder.decode("", ""), new JsonPrimitive(sessionData.asJsonObject().toString()));
        }

        return result;
    }

    private ErrorEvent(String title, JsonArray stackTrace, String exceptionName, int level, int type, int sequence, String userData, Map userAttributes, JsonArray extras) {
        this.sessionId = AgentConfig.getInstance().getSessionId();
        this.title = title;
        this.stackTrace = stackTrace;
        this.exceptionName = exceptionName;
        this.startTime = System.currentTimeMillis();
        this.level = level;
        this.type = type;
        this.buildId = NBSAgent.getBuildId();
        this.deviceInfo = JsonUtils.getDeviceInfo(AgentConfig.getInstance().getContext(), false);
        // Thread stacks are captured in the constructor, so they show the state at build() time;
        // refreshThreads() recaptures them later.
        this.refreshThreads();
        this.sequence = sequence;
        this.userData = userData;
        this.attributes = userAttributes;
        this.extras = extras;
        this.initTime = System.currentTimeMillis();
    }

    /**
     * Gson serializes the map with default settings; a null map yields JsonNull.
     */
    public static JsonElement toJsonElement(Map<String, Object> attributes) {
        Gson gson = new Gson();
        return gson.toJsonTree(attributes);
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void refreshThreads() {
        this.threads = JsonUtils.getThreadStacks();
    }

    // Storage key: the builder's random id followed by the creation time
    public String getKey() {
        // Example: sequence 42 and startTime 1234567890123 give the key "421234567890123".
        return String.valueOf(this.sequence) + String.valueOf(this.startTime);
    }

    public static class ErrorEventBuilder {
        private String message = "";
        private int type;
        private String timestamp;
        private JsonArray stackTraces = new JsonArray();
        private JsonArray imageUuids;
        private String attributesJson = "";
        private int level = 0;
        /**
         * Thread id and name default to the thread that creates the builder; fromData overrides
         * them with the anomaly's thread.
         */
        private long threadId = Thread.currentThread().getId();
        private String threadName = Thread.currentThread().getName();
        /**
         * A value in 0..9999, later used as the event's sequence and the first part of its storage
         * key.
         */
        public int randomId = JsonUtils.getRandom().nextInt(10000);

        public ErrorEventBuilder() {
        }

        private JsonObject emptyJson() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(StringDecoder.decode("", "")));
            return jsonObject;
        }

        public ErrorEventBuilder addThrowable(Throwable throwable) {
            try {
                if (throwable == null) {
                    return this;
                }

                // Each throwable adds one frame of thread id, thread name and stack text, the
                // trace cut to maxStackDepth by JsonUtils; a null name becomes an empty string.
                JsonArray frame = new JsonArray();
                frame.add(new JsonPrimitive(this.threadId));
                frame.add(new JsonPrimitive(this.threadName == null ? "" : this.threadName));
                frame.add(new JsonPrimitive(JsonUtils.getStackTrace(ErrorEvent.maxStackDepth, throwable).toString()));
                this.stackTraces.add(frame);
            } catch (Throwable ignore) {
                // the entry is skipped
            }

            return this;
        }

        public ErrorEventBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public ErrorEventBuilder report() {
            // report() must run before build() for the event to carry a generated id; without it
            // the timestamp stays null.
            this.timestamp = AgentConfig.getInstance().createEventId(System.currentTimeMillis());
            CrashReporter.getInstance().recordEvent(NBSErrorEventType.customError, this.timestamp);
            return this;
        }

        public ErrorEventBuilder setStackTraces(JsonArray stackTraces) {
            // Replaces rather than appends: frames added earlier by addThrowable or addEntry are
            // discarded.
            this.stackTraces = stackTraces;
            return this;
        }

        public ErrorEventBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ErrorEventBuilder addEntry(String methodName, String fileName) {
            try {
                if (methodName == null) {
                    return this;
                }

                // Manual frames use 0 in the thread slot, then the file name, then the method
                // name; a null method name adds nothing.
                JsonArray frame = new JsonArray();
                frame.add(new JsonPrimitive(0));
                frame.add(new JsonPrimitive(fileName == null ? "" : fileName));
                frame.add(new JsonPrimitive(methodName));
                this.stackTraces.add(frame);
            } catch (Throwable ignore) {
                // the entry is skipped
            }

            return this;
        }

        public ErrorEventBuilder setMessage(String message) {
            if (message == null) {
                return this;
            } else {
                // Example: a 1500-character message keeps its first 1024 characters.
                if (message.length() > ErrorEvent.maxStringLength) {
                    this.message = message.substring(0, ErrorEvent.maxStringLength);
                } else {
                    this.message = message;
                }

                return this;
            }
        }

        public ErrorEventBuilder setAttributes(Map<String, Object> attributes) {
            if (attributes == null) {
                return this;
            } else {
                this.attributesJson = ErrorEvent.toJsonElement(attributes).toString();
                // Oversized attributes are replaced by a placeholder object
                if (this.attributesJson.length() > ErrorEvent.maxMessageLength) {
                    // Example: attributes that serialize to 200000 characters exceed 131072 and
                    // are replaced by the builder's fixed one-field object.
                    this.attributesJson = this.emptyJson().toString();
                }

                return this;
            }
        }

        public ErrorEvent build() {
            // User attributes come from AgentConfig at build time, not from setAttributes.
            return new ErrorEvent(this.message, this.stackTraces, this.attributesJson, this.level, this.type, this.randomId, this.timestamp, AgentConfig.getInstance().getUserAttributes(), this.imageUuids);
        }

        public ErrorEventBuilder fromData(AnomalousData data) {
            // The message is appended to, not replaced, so any text set earlier stays in front.
            this.message = this.message + StringDecoder.decode("", "") + data.type + data.getThrowable();
            this.threadId = data.getThreadId();
            this.threadName = data.getThreadName();
            this.imageUuids = data.getImageUuid();
            this.setStackTraces(data.getAllStacktrace());
            // Passing null returns at once, leaving attributesJson as it was.
            this.setAttributes((Map<String, Object>) null);
            this.setLevel(2);
            // fromData always ends by calling report(), which registers the event with
            // CrashReporter as a custom error.
            this.report();
            return this;
        }
    }
}
