/*
 * Holds the results of a route trace: a session keeps a list of targets, each target keeps an
 * ordered list of hops, and each hop keeps its measurements as text. TraceHop.toJsonArray turns
 * one hop into a fixed-order JSON array, with small helpers that put a default text in place of
 * null or empty fields before parsing and rounding. The session and target constructors start with
 * empty lists, so callers can append without null checks.
 */
package com.networkbench.agent.impl.plugin.dns;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import text.StringDecoder;

public class TraceSession {
    public List<TraceTarget> targets = new ArrayList();

    public TraceSession() {
        this.targets = new ArrayList();
    }

    public static class TraceTarget {
        public String ip;
        public List<TraceHop> hops;
        public boolean reached;
        public String host;
        /**
         * Unlike the other target fields, error starts as an empty string rather than null.
         */
        public String error = "";

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + this.ip + StringDecoder.decode("", "") + this.host + StringDecoder.decode("", "") + this.hops + StringDecoder.decode("", "") + this.reached;
        }

        public TraceTarget() {
            this.hops = new ArrayList();
        }
    }

    public static class TraceHop {
        public String jitter;
        public String ip;
        public String loss;
        public String max;
        public String min;
        public String hop;
        public String stdDev;
        public String sent;
        public String avg;
        public String hostName;
        public String latency;
        public String timeout;

        /**
         * Slots follow a fixed order: ip, loss as a fraction, sent count, then min, avg, max,
         * stdDev and jitter each rounded to one decimal, so moving an add shifts what every later
         * slot holds.
         */
        public JsonArray toJsonArray() {
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(new JsonPrimitive(orEmpty(this.ip)));
            jsonArray.add(new JsonPrimitive(Double.valueOf(lossRate())));
            jsonArray.add(new JsonPrimitive(Integer.valueOf(parseCount(this.sent))));
            jsonArray.add(new JsonPrimitive(Double.valueOf(toOneDecimal(this.min))));
            jsonArray.add(new JsonPrimitive(Double.valueOf(toOneDecimal(this.avg))));
            jsonArray.add(new JsonPrimitive(Double.valueOf(toOneDecimal(this.max))));
            jsonArray.add(new JsonPrimitive(Double.valueOf(toOneDecimal(this.stdDev))));
            jsonArray.add(new JsonPrimitive(Double.valueOf(toOneDecimal(this.jitter))));
            return jsonArray;
        }

        private String orEmpty(String str) {
            return (str == null || str.equals("")) ? StringDecoder.decode("", "") : str;
        }

        // Loss is given in percent; reported as a fraction rounded to three decimals
        private double lossRate() {
            // A null or empty loss is replaced in the field itself, so after this call toString
            // also shows the default instead of the original value.
            if (this.loss == null || this.loss.equals("")) {
                this.loss = StringDecoder.decode("", "");
            }
            // For example, a loss of 12.345 becomes 0.12345, times 1000 is 123.45, which rounds to
            // 123 and gives 0.123; text that Double.valueOf cannot parse throws
            // NumberFormatException.
            return Math.round((Double.valueOf(Double.valueOf(this.loss).doubleValue() / 100.0d).doubleValue() * 1000.0d)) / 1000.0d;
        }

        private int parseCount(String str) {
            // Integer.valueOf accepts only whole numbers, so a sent value such as "3.0" throws
            // NumberFormatException.
            return Integer.valueOf(str == null || str.equals("") ? StringDecoder.decode("", "") : str);
        }

        private double toOneDecimal(String str) {
            // Math.round rounds to the nearest tenth here, for example 12.36 becomes 123.6, then
            // 124, then 12.4.
            return Math.round(Double.valueOf(str == null || str.equals("") ? StringDecoder.decode("", "") : str).doubleValue() * 10.0d) / 10.0d;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + this.hop + StringDecoder.decode("", "") + this.ip + StringDecoder.decode("", "") + this.loss + StringDecoder.decode("", "") + this.sent + StringDecoder.decode("", "") + this.min + StringDecoder.decode("", "") + this.avg + StringDecoder.decode("", "") + this.max + StringDecoder.decode("", "") + this.stdDev + StringDecoder.decode("", "") + this.jitter;
        }
    }
}
