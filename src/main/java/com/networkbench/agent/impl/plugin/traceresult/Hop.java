/*
 * Holds one hop entry as four numbers and serializes them into a JSON array in a fixed order:
 * start index, end index, hop count, time in milliseconds. A value of -1 in any field marks a
 * value that was never filled.
 */
package com.networkbench.agent.impl.plugin.traceresult;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

public  class Hop extends HarvestableArray {
    public int startIndex;
    public int endIndex;
    public int hopCount;
    public float timeMs;

    public Hop() {
        this.startIndex = -1;
        this.endIndex = -1;
        this.hopCount = -1;
        this.timeMs = -1;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(startIndex));
        array.add(new JsonPrimitive(endIndex));
        array.add(new JsonPrimitive(hopCount));
        array.add(new JsonPrimitive(timeMs));

        return array;
    }

    public void roundTime() {
        // Rounds to three decimals: 12.34567 becomes 12345.67, which rounds to 12346, giving
        // 12.346.
        timeMs = Math.round(timeMs * 1000) / 1000f;
    }

    public String toString() {
        return StringDecoder.decode("", "") + startIndex + StringDecoder.decode("", "") + endIndex + StringDecoder.decode("", "") + hopCount + StringDecoder.decode("", "") + timeMs + "}";
    }
}
