/*
 * Holds a start time, an end time and a count, set once by the constructor and read by no method
 * here.
 */
package com.networkbench.agent.impl.plugin.logan;

import text.StringDecoder;

public class TimeWindow {
    private static final String TAG = StringDecoder.decode("", "");
    private long startTime;
    private long endTime;
    private int count;

    public TimeWindow(long startTime, long endTime, int count) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
    }
}
