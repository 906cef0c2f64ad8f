/*
 * Holds timing values for one resource load, plus identifying strings, and renders them as a
 * positional JSON array or a labeled string. Values are collected in the nested
 * ResourceTimingBuilder through chained setters. build() passes the builder to a private
 * constructor that copies every field through the builder's static getters. No setter rewrites a
 * timing value, and the record has no nested buffers, so its JSON form holds only scalars.
 */
package com.networkbench.agent.impl.webview.model;

import text.StringDecoder;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 * The JSON array has no keys, so each value is known only by its index; moving an add call changes
 * the meaning of every later element.
 */
public class ResourceTimingRecord extends HarvestableArray {
    /**
     * Stored as given and written as element 0; the builder default is 0.
     */
    private int type;
    /**
     * The four strings stay non-null when set through the builder, which defaults them to empty
     * and turns null arguments into empty. This matters because JsonPrimitive in asJsonArray
     * cannot take null.
     */
    private String pageUrl;
    private String referrer;
    private String requestId;
    private String sessionTag;
    private int redirectStart;
    private int redirectEnd;
    private int dnsStart;
    private int dnsEnd;
    private int connectStart;
    private int connectEnd;
    private int requestStart;
    private int responseStart;
    private int responseEnd;
    private int domStart;
    private int domEnd;
    private int loadEnd;

    @Override
    public JsonArray asJsonArray() {
        // Produces 17 elements: type, pageUrl and referrer at 0 to 2, twelve timing ints from
        // redirectStart to loadEnd at 3 to 14, then requestId and sessionTag.
        JsonArray array = new JsonArray();

        array.add(new JsonPrimitive(this.type));
        array.add(new JsonPrimitive(this.pageUrl));
        array.add(new JsonPrimitive(this.referrer));
        array.add(new JsonPrimitive(this.redirectStart));
        array.add(new JsonPrimitive(this.redirectEnd));
        array.add(new JsonPrimitive(this.dnsStart));
        array.add(new JsonPrimitive(this.dnsEnd));
        array.add(new JsonPrimitive(this.connectStart));
        array.add(new JsonPrimitive(this.connectEnd));
        array.add(new JsonPrimitive(this.requestStart));
        array.add(new JsonPrimitive(this.responseStart));
        array.add(new JsonPrimitive(this.responseEnd));
        array.add(new JsonPrimitive(this.domStart));
        array.add(new JsonPrimitive(this.domEnd));
        array.add(new JsonPrimitive(this.loadEnd));
        // requestId and sessionTag go last, at indices 15 and 16, after the timing block, even
        // though they are declared with the other strings.
        array.add(new JsonPrimitive(this.requestId));
        array.add(new JsonPrimitive(this.sessionTag));
        return array;
    }

    @Override
    public String toString() {
        // Prefixes each value with a label from StringDecoder.decode, in the same order as
        // asJsonArray. Plain concatenation prints a null field as the text null instead of
        // throwing.
        String string = "";
        string = string + StringDecoder.decode("", "") + this.type;
        string = string + StringDecoder.decode("", "") + this.pageUrl;
        string = string + StringDecoder.decode("", "") + this.referrer;
        string = string + StringDecoder.decode("", "") + this.redirectStart;
        string = string + StringDecoder.decode("", "") + this.redirectEnd;
        string = string + StringDecoder.decode("", "") + this.dnsStart;
        string = string + StringDecoder.decode("", "") + this.dnsEnd;
        string = string + StringDecoder.decode("", "") + this.connectStart;
        string = string + StringDecoder.decode("", "") + this.connectEnd;
        string = string + StringDecoder.decode("", "") + this.requestStart;
        string = string + StringDecoder.decode("", "") + this.responseStart;
        string = string + StringDecoder.decode("", "") + this.responseEnd;
        string = string + StringDecoder.decode("", "") + this.domStart;
        string = string + StringDecoder.decode("", "") + this.domEnd;
        string = string + StringDecoder.decode("", "") + this.loadEnd;
        string = string + StringDecoder.decode("", "") + this.requestId;
        string = string + StringDecoder.decode("", "") + this.sessionTag;
        return string;
    }

    /**
     * Private, so records come only from build(). A null builder returns early, leaving the four
     * strings null and every int at 0. Otherwise each field is copied through the static getters,
     * so later setter calls on the builder do not change this record.
     */
    private ResourceTimingRecord(ResourceTimingBuilder builder) {
        if (builder == null) {
            return;
        }
        this.pageUrl = ResourceTimingBuilder.getPageUrl(builder);
        this.referrer = ResourceTimingBuilder.getReferrer(builder);
        this.requestId = ResourceTimingBuilder.getRequestId(builder);
        this.sessionTag = ResourceTimingBuilder.getSessionTag(builder);
        this.type = ResourceTimingBuilder.getType(builder);
        this.redirectStart = ResourceTimingBuilder.getRedirectStart(builder);
        this.redirectEnd = ResourceTimingBuilder.getRedirectEnd(builder);
        this.dnsStart = ResourceTimingBuilder.getDnsStart(builder);
        this.dnsEnd = ResourceTimingBuilder.getDnsEnd(builder);
        this.connectStart = ResourceTimingBuilder.getConnectStart(builder);
        this.connectEnd = ResourceTimingBuilder.getConnectEnd(builder);
        this.requestStart = ResourceTimingBuilder.getRequestStart(builder);
        this.responseStart = ResourceTimingBuilder.getResponseStart(builder);
        this.responseEnd = ResourceTimingBuilder.getResponseEnd(builder);
        this.domStart = ResourceTimingBuilder.getDomStart(builder);
        this.domEnd = ResourceTimingBuilder.getDomEnd(builder);
        this.loadEnd = ResourceTimingBuilder.getLoadEnd(builder);
    }

    /**
     * Mutable collector whose setters return this for chaining. Unset strings reach the record as
     * empty and unset ints as 0, and the builder can be reused since build() copies the values.
     */
    public static class ResourceTimingBuilder {
        private String pageUrl = "";
        private String referrer = "";
        private String requestId = "";
        private String sessionTag = "";
        private int type = 0;
        private int redirectStart = 0;
        private int redirectEnd = 0;
        private int dnsStart = 0;

        /**
         * Static getters that take the builder as an argument; the record's private constructor
         * reads each field through one of them.
         */
        public static String getPageUrl(ResourceTimingBuilder builder) {
            return builder.pageUrl;
        }

        public static String getReferrer(ResourceTimingBuilder builder) {
            return builder.referrer;
        }

        public static String getRequestId(ResourceTimingBuilder builder) {
            return builder.requestId;
        }

        public static String getSessionTag(ResourceTimingBuilder builder) {
            return builder.sessionTag;
        }

        public static int getType(ResourceTimingBuilder builder) {
            return builder.type;
        }

        public static int getRedirectStart(ResourceTimingBuilder builder) {
            return builder.redirectStart;
        }

        public static int getRedirectEnd(ResourceTimingBuilder builder) {
            return builder.redirectEnd;
        }

        public static int getDnsStart(ResourceTimingBuilder builder) {
            return builder.dnsStart;
        }

        /**
         * The rest of the timing fields, declared after the first getters. Like the earlier ones,
         * they start at 0 before any setter runs.
         */
        private int dnsEnd = 0;
        private int connectStart = 0;
        private int connectEnd = 0;
        private int requestStart = 0;
        private int responseStart = 0;
        private int responseEnd = 0;
        private int domStart = 0;
        private int domEnd = 0;
        private int loadEnd = 0;

        public static int getDnsEnd(ResourceTimingBuilder builder) {
            return builder.dnsEnd;
        }

        public static int getConnectStart(ResourceTimingBuilder builder) {
            return builder.connectStart;
        }

        public static int getConnectEnd(ResourceTimingBuilder builder) {
            return builder.connectEnd;
        }

        public static int getRequestStart(ResourceTimingBuilder builder) {
            return builder.requestStart;
        }

        public static int getResponseStart(ResourceTimingBuilder builder) {
            return builder.responseStart;
        }

        public static int getResponseEnd(ResourceTimingBuilder builder) {
            return builder.responseEnd;
        }

        public static int getDomStart(ResourceTimingBuilder builder) {
            return builder.domStart;
        }

        public static int getDomEnd(ResourceTimingBuilder builder) {
            return builder.domEnd;
        }

        public static int getLoadEnd(ResourceTimingBuilder builder) {
            return builder.loadEnd;
        }

        public ResourceTimingBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ResourceTimingBuilder setReferrer(String referrer) {
            // Null becomes empty here and in setRequestId, setSessionTag and setPageUrl, so
            // asJsonArray never passes null to JsonPrimitive.
            this.referrer = (referrer == null ? "" : referrer);
            return this;
        }

        /**
         * Timing setters store their argument unchanged, 0 included, so a 0 set here reaches the
         * JSON as 0 with no substitute value.
         */
        public ResourceTimingBuilder setRedirectStart(int redirectStart) {
            this.redirectStart = redirectStart;
            return this;
        }

        public ResourceTimingBuilder setRedirectEnd(int redirectEnd) {
            this.redirectEnd = redirectEnd;
            return this;
        }

        public ResourceTimingBuilder setRequestId(String requestId) {
            this.requestId = (requestId == null ? "" : requestId);
            return this;
        }

        public ResourceTimingBuilder setSessionTag(String sessionTag) {
            this.sessionTag = (sessionTag == null ? "" : sessionTag);
            return this;
        }

        public ResourceTimingBuilder setDnsStart(int dnsStart) {
            this.dnsStart = dnsStart;
            return this;
        }

        public ResourceTimingBuilder setDnsEnd(int dnsEnd) {
            this.dnsEnd = dnsEnd;
            return this;
        }

        public ResourceTimingBuilder setConnectStart(int connectStart) {
            this.connectStart = connectStart;
            return this;
        }

        public ResourceTimingBuilder setConnectEnd(int connectEnd) {
            this.connectEnd = connectEnd;
            return this;
        }

        public ResourceTimingBuilder setRequestStart(int requestStart) {
            this.requestStart = requestStart;
            return this;
        }

        public ResourceTimingBuilder setResponseStart(int responseStart) {
            this.responseStart = responseStart;
            return this;
        }

        public ResourceTimingBuilder setResponseEnd(int responseEnd) {
            this.responseEnd = responseEnd;
            return this;
        }

        public ResourceTimingBuilder setDomStart(int domStart) {
            this.domStart = domStart;
            return this;
        }

        public ResourceTimingBuilder setDomEnd(int domEnd) {
            this.domEnd = domEnd;
            return this;
        }

        public ResourceTimingBuilder setLoadEnd(int loadEnd) {
            this.loadEnd = loadEnd;
            return this;
        }

        public ResourceTimingBuilder setPageUrl(String pageUrl) {
            this.pageUrl = (pageUrl == null ? "" : pageUrl);
            return this;
        }

        /**
         * Each call creates a new record from the builder's current values. Calling it again after
         * more setter calls yields a second record, while the first keeps its values.
         */
        public ResourceTimingRecord build() {
            return new ResourceTimingRecord(this);
        }
    }
}
