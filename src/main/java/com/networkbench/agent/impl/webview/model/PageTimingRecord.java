/*
 * Holds the navigation timing of one page, plus two nested buffers, and flattens them into a
 * positional JSON array or a labeled string. Values are gathered in PageTimingBuilder through
 * chained setters, and build() hands the builder to a private constructor that copies each value
 * through the builder's static getters. The record has no setters, so its scalar values are fixed
 * once built. Its two buffers start empty and are reached through getResourceEntries and
 * getPaintEntries, so callers fill them after build() and before asJsonArray or toString read
 * them.
 */
package com.networkbench.agent.impl.webview.model;

import text.StringDecoder;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 * The JSON form carries no field names, so each value's meaning rests only on its index;
 * inserting, removing or reordering an add call in asJsonArray shifts every later element.
 */
public class PageTimingRecord extends HarvestableArray {
    /**
     * The four strings are never null in a built record, because the builder defaults them to
     * empty and its setters turn null into empty. asJsonArray relies on that, since Gson's
     * JsonPrimitive does not accept null.
     */
    private String pageUrl;
    private String pageTitle;
    private String sourceUrl;
    private String hostName;
    private int statusCode;
    /**
     * Timing, size and count values are copied unchanged from the builder. The exceptions are
     * unloadEnd and secureConnectStart, which hold -1 where their builder setter was called with
     * 0.
     */
    private int loadStart;
    private int dnsStart;
    private int dnsEnd;
    private int connectStart;
    private int connectEnd;
    private int requestStart;
    private int responseStart;
    private int responseEnd;
    private int domLoading;
    private int domInteractive;
    private int domContentLoaded;
    private int domComplete;
    private int loadEventStart;
    private int loadEventEnd;
    private int redirectStart;
    private int redirectEnd;
    private int fetchStart;
    private int unloadStart;
    private int unloadEnd;
    private int secureConnectStart;
    private int navigationType;
    private int redirectCount;
    private int transferSize;
    private int encodedBodySize;
    /**
     * Declared last but written as element 0 of the JSON array.
     */
    private int sequence;
    /**
     * Created by this initializer for each record rather than taken from the builder, so two
     * records built from one builder never share a buffer; callers add entries through
     * getResourceEntries.
     */
    private TimingBuffer resourceEntries = new TimingBuffer();
    /**
     * Starts empty like resourceEntries, is filled through getPaintEntries and becomes the last
     * JSON element.
     */
    private TimingBuffer paintEntries = new TimingBuffer();

    @Override
    public JsonArray asJsonArray() {
        // Builds 32 elements: sequence at 0, pageUrl and pageTitle at 1 and 2, and 24 timing and
        // size ints at 3 to 26. After them come sourceUrl, hostName and statusCode at 27 to 29,
        // then the two buffers at 30 and 31.
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(sequence));
        array.add(new JsonPrimitive(pageUrl));
        array.add(new JsonPrimitive(pageTitle));
        array.add(new JsonPrimitive(loadStart));
        array.add(new JsonPrimitive(dnsStart));
        array.add(new JsonPrimitive(dnsEnd));
        array.add(new JsonPrimitive(connectStart));
        array.add(new JsonPrimitive(connectEnd));
        array.add(new JsonPrimitive(requestStart));
        array.add(new JsonPrimitive(responseStart));
        array.add(new JsonPrimitive(responseEnd));
        array.add(new JsonPrimitive(domLoading));
        array.add(new JsonPrimitive(domInteractive));
        array.add(new JsonPrimitive(domContentLoaded));
        array.add(new JsonPrimitive(domComplete));
        array.add(new JsonPrimitive(loadEventStart));
        array.add(new JsonPrimitive(loadEventEnd));
        array.add(new JsonPrimitive(redirectStart));
        array.add(new JsonPrimitive(redirectEnd));
        array.add(new JsonPrimitive(fetchStart));
        array.add(new JsonPrimitive(unloadStart));
        // Index 21. A builder given setUnloadEnd(0) yields -1 here, while a builder that never
        // called setUnloadEnd leaves 0, so both values can appear.
        array.add(new JsonPrimitive(unloadEnd));
        array.add(new JsonPrimitive(secureConnectStart));
        array.add(new JsonPrimitive(navigationType));
        array.add(new JsonPrimitive(redirectCount));
        array.add(new JsonPrimitive(transferSize));
        array.add(new JsonPrimitive(encodedBodySize));
        array.add(new JsonPrimitive(sourceUrl));
        array.add(new JsonPrimitive(hostName));
        array.add(new JsonPrimitive(statusCode));
        // Each buffer is serialized by its own asJsonArray and added as one nested element rather
        // than spliced into this array.
        array.add(this.resourceEntries.asJsonArray());
        array.add(this.paintEntries.asJsonArray());
        return array;
    }

    @Override
    public String toString() {
        // Prefixes each value with a label from StringDecoder.decode. The order follows
        // asJsonArray except that statusCode comes before hostName. Plain concatenation prints a
        // null field as the text null instead of throwing.
        String string = "";
        string = string + StringDecoder.decode("", "") + sequence;
        string = string + StringDecoder.decode("", "") + pageUrl;
        string = string + StringDecoder.decode("", "") + pageTitle;
        string = string + StringDecoder.decode("", "") + loadStart;
        string = string + StringDecoder.decode("", "") + dnsStart;
        string = string + StringDecoder.decode("", "") + dnsEnd;
        string = string + StringDecoder.decode("", "") + connectStart;
        string = string + StringDecoder.decode("", "") + connectEnd;
        string = string + StringDecoder.decode("", "") + requestStart;
        string = string + StringDecoder.decode("", "") + responseStart;
        string = string + StringDecoder.decode("", "") + responseEnd;
        string = string + StringDecoder.decode("", "") + domLoading;
        string = string + StringDecoder.decode("", "") + domInteractive;
        string = string + StringDecoder.decode("", "") + domContentLoaded;
        string = string + StringDecoder.decode("", "") + domComplete;
        string = string + StringDecoder.decode("", "") + loadEventStart;
        string = string + StringDecoder.decode("", "") + loadEventEnd;
        string = string + StringDecoder.decode("", "") + redirectStart;
        string = string + StringDecoder.decode("", "") + redirectEnd;
        string = string + StringDecoder.decode("", "") + fetchStart;
        string = string + StringDecoder.decode("", "") + unloadStart;
        string = string + StringDecoder.decode("", "") + unloadEnd;
        string = string + StringDecoder.decode("", "") + secureConnectStart;
        string = string + StringDecoder.decode("", "") + navigationType;
        string = string + StringDecoder.decode("", "") + redirectCount;
        string = string + StringDecoder.decode("", "") + transferSize;
        string = string + StringDecoder.decode("", "") + encodedBodySize;
        string = string + StringDecoder.decode("", "") + sourceUrl;
        string = string + StringDecoder.decode("", "") + statusCode;
        string = string + StringDecoder.decode("", "") + hostName;
        // The buffers append their own toString text after all scalar values.
        string = string + StringDecoder.decode("", "") + this.resourceEntries.toString();
        string = string + StringDecoder.decode("", "") + this.paintEntries.toString();
        return string;
    }

    /**
     * Private, so records come only from PageTimingBuilder.build(). Each value is read through a
     * static getter and copied, so later setter calls on the same builder leave an already built
     * record unchanged. The two buffers are not touched here and keep the empty instances from
     * their initializers.
     */
    private PageTimingRecord(PageTimingBuilder builder) {
        this.pageUrl = PageTimingBuilder.getPageUrl(builder);
        this.pageTitle = PageTimingBuilder.getPageTitle(builder);
        this.sourceUrl = PageTimingBuilder.getSourceUrl(builder);
        this.hostName = PageTimingBuilder.getHostName(builder);
        this.statusCode = PageTimingBuilder.getStatusCode(builder);
        this.loadStart = PageTimingBuilder.getLoadStart(builder);
        this.dnsStart = PageTimingBuilder.getDnsStart(builder);
        this.dnsEnd = PageTimingBuilder.getDnsEnd(builder);
        this.connectStart = PageTimingBuilder.getConnectStart(builder);
        this.connectEnd = PageTimingBuilder.getConnectEnd(builder);
        this.requestStart = PageTimingBuilder.getRequestStart(builder);
        this.responseStart = PageTimingBuilder.getResponseStart(builder);
        this.responseEnd = PageTimingBuilder.getResponseEnd(builder);
        this.domLoading = PageTimingBuilder.getDomLoading(builder);
        this.domInteractive = PageTimingBuilder.getDomInteractive(builder);
        this.domContentLoaded = PageTimingBuilder.getDomContentLoaded(builder);
        this.domComplete = PageTimingBuilder.getDomComplete(builder);
        this.loadEventStart = PageTimingBuilder.getLoadEventStart(builder);
        this.loadEventEnd = PageTimingBuilder.getLoadEventEnd(builder);
        this.redirectStart = PageTimingBuilder.getRedirectStart(builder);
        this.redirectEnd = PageTimingBuilder.getRedirectEnd(builder);
        this.fetchStart = PageTimingBuilder.getFetchStart(builder);
        this.unloadStart = PageTimingBuilder.getUnloadStart(builder);
        this.unloadEnd = PageTimingBuilder.getUnloadEnd(builder);
        this.secureConnectStart = PageTimingBuilder.getSecureConnectStart(builder);
        this.navigationType = PageTimingBuilder.getNavigationType(builder);
        this.redirectCount = PageTimingBuilder.getRedirectCount(builder);
        this.transferSize = PageTimingBuilder.getTransferSize(builder);
        this.encodedBodySize = PageTimingBuilder.getEncodedBodySize(builder);
        this.sequence = PageTimingBuilder.getSequence(builder);
    }

    /**
     * Non-null for any built record, since the builder turns null into empty.
     */
    public String getPageUrl() {
        return this.pageUrl;
    }

    /**
     * Returns the record's own buffer, not a copy, so entries the caller adds belong to this
     * record and appear in later asJsonArray and toString output.
     */
    public TimingBuffer getResourceEntries() {
        return this.resourceEntries;
    }

    /**
     * Same live access as getResourceEntries, for the buffer serialized as the last element.
     */
    public TimingBuffer getPaintEntries() {
        return this.paintEntries;
    }

    /**
     * Mutable collector whose setters each return this so calls chain. Strings start empty and
     * ints at 0, and a field never set reaches the record with that default. The builder may be
     * reused, because build() copies the scalar values instead of sharing them.
     */
    public static class PageTimingBuilder {
        private String pageUrl = "";
        private String pageTitle = "";
        private String sourceUrl = "";
        private String hostName = "";
        private int encodedBodySize;
        private int statusCode;
        private int sequence;
        private int loadStart;
        private int dnsStart;
        private int dnsEnd;
        private int connectStart;
        private int connectEnd;
        private int requestStart;
        private int responseStart;
        private int responseEnd;
        private int domLoading;
        private int domInteractive;
        private int domContentLoaded;
        private int domComplete;
        private int loadEventStart;
        private int loadEventEnd;
        private int redirectStart;
        private int redirectEnd;
        private int fetchStart;
        private int unloadStart;
        private int unloadEnd;
        private int secureConnectStart;
        private int navigationType;
        private int redirectCount;
        private int transferSize;

        /**
         * Static accessors that take the builder as an argument. The record's private constructor
         * reads each field through exactly one of them.
         */
        public static String getPageUrl(PageTimingBuilder builder) {
            return builder.pageUrl;
        }

        public static String getPageTitle(PageTimingBuilder builder) {
            return builder.pageTitle;
        }

        public static String getSourceUrl(PageTimingBuilder builder) {
            return builder.sourceUrl;
        }

        public static String getHostName(PageTimingBuilder builder) {
            return builder.hostName;
        }

        public static int getStatusCode(PageTimingBuilder builder) {
            return builder.statusCode;
        }

        public static int getLoadStart(PageTimingBuilder builder) {
            return builder.loadStart;
        }

        public static int getDnsStart(PageTimingBuilder builder) {
            return builder.dnsStart;
        }

        public static int getDnsEnd(PageTimingBuilder builder) {
            return builder.dnsEnd;
        }

        public static int getConnectStart(PageTimingBuilder builder) {
            return builder.connectStart;
        }

        public static int getConnectEnd(PageTimingBuilder builder) {
            return builder.connectEnd;
        }

        public static int getRequestStart(PageTimingBuilder builder) {
            return builder.requestStart;
        }

        public static int getResponseStart(PageTimingBuilder builder) {
            return builder.responseStart;
        }

        public static int getResponseEnd(PageTimingBuilder builder) {
            return builder.responseEnd;
        }

        public static int getDomLoading(PageTimingBuilder builder) {
            return builder.domLoading;
        }

        public static int getDomInteractive(PageTimingBuilder builder) {
            return builder.domInteractive;
        }

        public static int getDomContentLoaded(PageTimingBuilder builder) {
            return builder.domContentLoaded;
        }

        public static int getDomComplete(PageTimingBuilder builder) {
            return builder.domComplete;
        }

        public static int getLoadEventStart(PageTimingBuilder builder) {
            return builder.loadEventStart;
        }

        public static int getLoadEventEnd(PageTimingBuilder builder) {
            return builder.loadEventEnd;
        }

        public static int getRedirectStart(PageTimingBuilder builder) {
            return builder.redirectStart;
        }

        public static int getRedirectEnd(PageTimingBuilder builder) {
            return builder.redirectEnd;
        }

        public static int getFetchStart(PageTimingBuilder builder) {
            return builder.fetchStart;
        }

        public static int getUnloadStart(PageTimingBuilder builder) {
            return builder.unloadStart;
        }

        public static int getUnloadEnd(PageTimingBuilder builder) {
            return builder.unloadEnd;
        }

        public static int getSecureConnectStart(PageTimingBuilder builder) {
            return builder.secureConnectStart;
        }

        public static int getNavigationType(PageTimingBuilder builder) {
            return builder.navigationType;
        }

        public static int getRedirectCount(PageTimingBuilder builder) {
            return builder.redirectCount;
        }

        public static int getTransferSize(PageTimingBuilder builder) {
            return builder.transferSize;
        }

        public static int getEncodedBodySize(PageTimingBuilder builder) {
            return builder.encodedBodySize;
        }

        public static int getSequence(PageTimingBuilder builder) {
            return builder.sequence;
        }

        /**
         * Stored as given, 0 and negatives included, and written first in the JSON array.
         */
        public PageTimingBuilder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public PageTimingBuilder setPageTitle(String pageTitle) {
            // Null becomes empty here and in setHostName, setPageUrl and setSourceUrl, which keeps
            // null out of the JsonPrimitive calls in asJsonArray.
            this.pageTitle = (pageTitle == null ? "" : pageTitle);
            return this;
        }

        public PageTimingBuilder setDnsStart(int dnsStart) {
            this.dnsStart = dnsStart;
            return this;
        }

        public PageTimingBuilder setHostName(String hostName) {
            this.hostName = (hostName == null ? "" : hostName);
            return this;
        }

        public PageTimingBuilder setDnsEnd(int dnsEnd) {
            this.dnsEnd = dnsEnd;
            return this;
        }

        public PageTimingBuilder setConnectStart(int connectStart) {
            this.connectStart = connectStart;
            return this;
        }

        public PageTimingBuilder setConnectEnd(int connectEnd) {
            this.connectEnd = connectEnd;
            return this;
        }

        public PageTimingBuilder setRequestStart(int requestStart) {
            this.requestStart = requestStart;
            return this;
        }

        public PageTimingBuilder setResponseStart(int responseStart) {
            this.responseStart = responseStart;
            return this;
        }

        public PageTimingBuilder setResponseEnd(int responseEnd) {
            this.responseEnd = responseEnd;
            return this;
        }

        public PageTimingBuilder setDomLoading(int domLoading) {
            this.domLoading = domLoading;
            return this;
        }

        public PageTimingBuilder setDomInteractive(int domInteractive) {
            this.domInteractive = domInteractive;
            return this;
        }

        public PageTimingBuilder setDomContentLoaded(int domContentLoaded) {
            this.domContentLoaded = domContentLoaded;
            return this;
        }

        public PageTimingBuilder setDomComplete(int domComplete) {
            this.domComplete = domComplete;
            return this;
        }

        public PageTimingBuilder setLoadEventStart(int loadEventStart) {
            this.loadEventStart = loadEventStart;
            return this;
        }

        public PageTimingBuilder setLoadEventEnd(int loadEventEnd) {
            this.loadEventEnd = loadEventEnd;
            return this;
        }

        public PageTimingBuilder setRedirectStart(int redirectStart) {
            this.redirectStart = redirectStart;
            return this;
        }

        public PageTimingBuilder setRedirectEnd(int redirectEnd) {
            this.redirectEnd = redirectEnd;
            return this;
        }

        public PageTimingBuilder setFetchStart(int fetchStart) {
            this.fetchStart = fetchStart;
            return this;
        }

        public PageTimingBuilder setUnloadStart(int unloadStart) {
            this.unloadStart = unloadStart;
            return this;
        }

        public PageTimingBuilder setUnloadEnd(int unloadEnd) {
            // 0 is stored as -1 and any other value is kept: setUnloadEnd(0) gives -1,
            // setUnloadEnd(12) gives 12, and setUnloadEnd(-5) gives -5. The mapping lives only in
            // this setter, so a builder that never calls it still passes 0.
            this.unloadEnd = (unloadEnd == 0 ? -1 : unloadEnd);
            return this;
        }

        public PageTimingBuilder setSecureConnectStart(int secureConnectStart) {
            // Same mapping as setUnloadEnd, so 0 becomes -1 and 40 stays 40. Every other int
            // setter, setUnloadStart and setConnectStart included, stores 0 as 0.
            this.secureConnectStart = (secureConnectStart == 0 ? -1 : secureConnectStart);
            return this;
        }

        public PageTimingBuilder setNavigationType(int navigationType) {
            this.navigationType = navigationType;
            return this;
        }

        public PageTimingBuilder setRedirectCount(int redirectCount) {
            this.redirectCount = redirectCount;
            return this;
        }

        public PageTimingBuilder setTransferSize(int transferSize) {
            this.transferSize = transferSize;
            return this;
        }

        public PageTimingBuilder setEncodedBodySize(int encodedBodySize) {
            this.encodedBodySize = encodedBodySize;
            return this;
        }

        public PageTimingBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public PageTimingBuilder setPageUrl(String pageUrl) {
            this.pageUrl = (pageUrl == null ? "" : pageUrl);
            return this;
        }

        public PageTimingBuilder setLoadStart(int loadStart) {
            this.loadStart = loadStart;
            return this;
        }

        public PageTimingBuilder setSourceUrl(String sourceUrl) {
            this.sourceUrl = (sourceUrl == null ? "" : sourceUrl);
            return this;
        }

        /**
         * Each call makes a new record holding the builder's current values and its own empty
         * buffers. Two calls therefore yield independent records with equal scalar values.
         */
        public PageTimingRecord build() {
            return new PageTimingRecord(this);
        }
    }
}
