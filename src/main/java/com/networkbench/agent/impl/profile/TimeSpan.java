/*
 * Records a named interval as start and end times in milliseconds and serializes it as [name,
 * duration in whole seconds]. The copy constructor takes over another span's fields, and reset
 * restores the empty state.
 */
package com.networkbench.agent.impl.profile;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.TimeUnit;
import text.StringDecoder;

public class TimeSpan extends HarvestableArray {

    private long endTime;
    private long startTime;
    private String name;


    public TimeSpan() {
        endTime = 0;
        startTime = 0;
        name = "";
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray toRet = new JsonArray();
        toRet.add(new JsonPrimitive(name));
        // The conversion truncates: a duration of 2500 ms becomes 2.
        toRet.add(new JsonPrimitive((int) TimeUnit.SECONDS.convert(getDuration(), TimeUnit.MILLISECONDS)));
        return toRet;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void reset() {
        endTime = 0;
        startTime = 0;
        name = "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public TimeSpan(TimeSpan span) {
        // With a null source every field keeps its Java default, so name is null rather than the
        // empty string the no-arg constructor uses.
        if (span == null) {
            return;
        }
        this.startTime = span.getStartTime();
        this.endTime = span.getEndTime();
        this.name = span.getName();
    }

    /**
     * For example, start 1000 and end 4000 give 3000. If only the start has been set, say 5000
     * with end still 0, the result is -5000, which is reported as 0.
     */
    private long getDuration() {
        final long value = endTime - startTime;
        /**
         * negative durations and durations over 1,000,000 ms count as zero
         */
        return value < 0 || value > 1000000L ? 0 : value;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();

        str.append(StringDecoder.decode("", ""))
                .append(this.name)
                .append(StringDecoder.decode("", ""))
                .append(this.startTime)
                .append(StringDecoder.decode("", ""))
                .append(this.endTime);
        return str.toString();
    }
}
