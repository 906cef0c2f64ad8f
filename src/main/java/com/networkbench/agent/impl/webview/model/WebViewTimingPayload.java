/*
 * Gathers page and resource timing buffers into one JSON object for harvesting, stamped with the
 * agent's configuration version, an adjusted current time and device data. Callers fill the
 * buffers through the getters, and asJsonObject or toString reads them. reset clears both buffers
 * so the object can collect the next batch.
 */
package com.networkbench.agent.impl.webview.model;

import text.StringDecoder;
import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class WebViewTimingPayload extends HarvestableObject {
    private String sessionName;
    private int sessionVersion;
    private TimingBuffer pageTimings = new TimingBuffer();
    private TimingBuffer resourceTimings = new TimingBuffer();

    /**
     * Empties both buffers in place, so references already returned by the getters point to the
     * same, now cleared, buffers.
     */
    public void reset() {
        this.resourceTimings.clear();
        this.pageTimings.clear();
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.add(StringDecoder.decode("", ""), new JsonPrimitive(StringDecoder.decode("", "")));
        object.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getConfigVersion()));
        // The time is read when asJsonObject runs, so two calls give different stamps. It passes
        // through AgentConfig.adjustTime before being stored.
        object.add(StringDecoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().adjustTime(System.currentTimeMillis())));
        object.add(StringDecoder.decode("", ""), NBSAgent.getDeviceData().asJson());
        object.add(StringDecoder.decode("", ""), this.pageTimings.asJsonArray());
        object.add(StringDecoder.decode("", ""), this.resourceTimings.asJsonArray());
        return object;
    }

    @Override
    public String toString() {
        String string = "";
        string = string + StringDecoder.decode("", "");
        string = string + StringDecoder.decode("", "") + this.pageTimings.toString();
        string = string + StringDecoder.decode("", "") + this.resourceTimings.toString();
        return string;
    }

    public TimingBuffer getPageTimings() {
        return this.pageTimings;
    }

    public TimingBuffer getResourceTimings() {
        return this.resourceTimings;
    }
}
