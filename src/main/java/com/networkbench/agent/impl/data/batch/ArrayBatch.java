/*
 * Collects HarvestableArray entries in a copy-on-write list and turns them into one JSON object
 * that also carries the label, the session start time, the current time converted by AgentConfig
 * to server time, and the device data from NBSAgent. Callers fill the batch with addArray, read it
 * through asJsonObject, and empty it with clearArrays or removeArray. getArrays hands out the live
 * list itself, so changes made through it show up in the batch.
 */
package com.networkbench.agent.impl.data.batch;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import text.StringDecoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArrayBatch extends HarvestableObject {
    public String arrayName;
    public String label;
    public final List<HarvestableArray> arrays;


    /**
     * Label and array name start as empty strings rather than null, so a fresh batch can be
     * serialized without first setting them.
     */
    public ArrayBatch() {
        this.arrays = new CopyOnWriteArrayList<HarvestableArray>();
        this.label = "";
        this.arrayName = "";
    }

    private String getLabel() {
        return this.label;
    }

    public int getArrayCount() {
        return this.arrays.size();
    }

    public List<HarvestableArray> getArrays() {
        return this.arrays;
    }

    /**
     * Builds a new JsonArray on every call, one element per stored array in insertion order;
     * iterating a CopyOnWriteArrayList walks a snapshot, so adds made meanwhile do not disturb the
     * loop.
     */
    public JsonArray arraysAsJson() {
        JsonArray array = new JsonArray();

        for (HarvestableArray a : this.arrays) {
            array.add(a.asJson());
        }

        return array;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject result = new JsonObject();

        result.add(StringDecoder.decode("", ""), new JsonPrimitive(this.getLabel()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getSessionStartTime()));
        result.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().toServerTime(System.currentTimeMillis())));
        result.add(StringDecoder.decode("", ""), NBSAgent.getDeviceData().asJson());
        // the collected arrays are stored under the configured array name
        result.add(this.arrayName, this.arraysAsJson());
        return result;
    }

    public void removeArray(HarvestableArray harvestable) {
        this.arrays.remove(harvestable);
    }

    public void clearArrays() {
        arrays.clear();
    }

    /**
     * Each add copies the list's backing array, so the cost grows with the batch size; any
     * exception is logged and swallowed rather than passed to the caller.
     */
    public void addArray(HarvestableArray array) {
        try {
            this.arrays.add(array);
        } catch (Exception e) {
            AgentLog.warn(StringDecoder.decode("", "") + e);
        }
    }
}
