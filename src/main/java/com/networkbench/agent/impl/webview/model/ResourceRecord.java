/*
 * Holds the outcome of one resource load as a harvestable record: URL, method, error and status
 * codes, reason phrase, MIME type, retry count, duration and result code. It serializes to a
 * positional JSON array. The nested Builder collects the values, with zero and empty strings as
 * defaults and null strings turned into empty ones. The constructor copies them out through
 * Builder's static getters. The fields stay public and mutable after construction, so the non-null
 * guarantee covers only values that came through the builder.
 */
package com.networkbench.agent.impl.webview.model;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

public class ResourceRecord extends HarvestableArray {
    public int errorCode;
    public int duration;
    public String method;
    public String mimeType;
    public String reasonPhrase;
    public int resultCode;
    public int retryCount;
    public int statusCode;
    public String url;

    /**
     * Takes a snapshot of the builder. Later setter calls on the same builder do not change this
     * record, and one builder can produce several independent records.
     */
    public ResourceRecord(Builder builder) {
        this.url = Builder.getUrl(builder);
        this.method = Builder.getMethod(builder);
        this.errorCode = Builder.getErrorCode(builder);
        this.statusCode = Builder.getStatusCode(builder);
        this.reasonPhrase = Builder.getReasonPhrase(builder);
        this.mimeType = Builder.getMimeType(builder);
        this.retryCount = Builder.getRetryCount(builder);
        this.duration = Builder.getDuration(builder);
        this.resultCode = Builder.getResultCode(builder);
    }

    /**
     * Produces nine unnamed entries in this order: resultCode, url, method, errorCode, statusCode,
     * reasonPhrase, mimeType, retryCount, duration. ErrorRecord repeats the same sequence in the
     * middle of its own array, so the two must change together.
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(Integer.valueOf(this.resultCode)));
        array.add(new JsonPrimitive(this.url));
        array.add(new JsonPrimitive(this.method));
        array.add(new JsonPrimitive(Integer.valueOf(this.errorCode)));
        array.add(new JsonPrimitive(Integer.valueOf(this.statusCode)));
        array.add(new JsonPrimitive(this.reasonPhrase));
        array.add(new JsonPrimitive(this.mimeType));
        array.add(new JsonPrimitive(Integer.valueOf(this.retryCount)));
        array.add(new JsonPrimitive(Integer.valueOf(this.duration)));
        return array;
    }

    @Override
    public String toString() {
        return "" + StringDecoder.decode("", "") + this.url + StringDecoder.decode("", "") + this.method + StringDecoder.decode("", "") + this.errorCode + StringDecoder.decode("", "") + this.statusCode + StringDecoder.decode("", "") + this.reasonPhrase + StringDecoder.decode("", "") + this.mimeType + StringDecoder.decode("", "") + this.retryCount + StringDecoder.decode("", "") + this.duration + StringDecoder.decode("", "") + this.resultCode + "";
    }

    /**
     * Each setter mutates the builder and returns it for chaining. For example, new
     * Builder().setUrl(u).setStatusCode(404).build() gives a record with url u and statusCode 404,
     * and every other field stays at its default of 0 or an empty string.
     */
    public static class Builder {
        private int duration = 0;
        private int errorCode = 0;
        private String method = "";
        private String mimeType = "";
        private String reasonPhrase = "";
        private int resultCode = 0;
        private int retryCount = 0;
        private int statusCode = 0;
        private String url = "";

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * String setters turn null into an empty string, so serialization and toString always see
         * a non-null value for these fields.
         */
        public Builder setUrl(String url) {
            if (url == null) {
                url = "";
            }
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            if (method == null) {
                method = "";
            }
            this.method = method;
            return this;
        }

        /**
         * Integer setters check no range; negative values are stored as given.
         */
        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setReasonPhrase(String reasonPhrase) {
            if (reasonPhrase == null) {
                reasonPhrase = "";
            }
            this.reasonPhrase = reasonPhrase;
            return this;
        }

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            if (mimeType == null) {
                mimeType = "";
            }
            this.mimeType = mimeType;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Always returns a plain ResourceRecord. A subclass such as ErrorRecord is made by passing
         * the builder to that subclass's own constructor.
         */
        public ResourceRecord build() {
            return new ResourceRecord(this);
        }

        /**
         * These static accessors take the builder as an argument and let the record constructor
         * read the builder's private fields.
         */
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getMethod(Builder builder) {
            return builder.method;
        }

        public static int getErrorCode(Builder builder) {
            return builder.errorCode;
        }

        public static int getStatusCode(Builder builder) {
            return builder.statusCode;
        }

        public static String getReasonPhrase(Builder builder) {
            return builder.reasonPhrase;
        }

        public static String getMimeType(Builder builder) {
            return builder.mimeType;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static int getDuration(Builder builder) {
            return builder.duration;
        }

        public static int getResultCode(Builder builder) {
            return builder.resultCode;
        }
    }
}
