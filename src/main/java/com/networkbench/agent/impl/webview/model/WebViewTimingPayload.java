package com.networkbench.agent.impl.webview.model;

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

    public void reset() {
        this.resourceTimings.clear();
        this.pageTimings.clear();
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.add(Strings.Decoder.decode("", ""), new JsonPrimitive(Strings.Decoder.decode("", "")));
        object.add(Strings.Decoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().getConfigVersion()));
        object.add(Strings.Decoder.decode("", ""), new JsonPrimitive(AgentConfig.getInstance().adjustTime(System.currentTimeMillis())));
        object.add(Strings.Decoder.decode("", ""), NBSAgent.getDeviceData().asJson());
        object.add(Strings.Decoder.decode("", ""), this.pageTimings.asJsonArray());
        object.add(Strings.Decoder.decode("", ""), this.resourceTimings.asJsonArray());
        return object;
    }

    @Override
    public String toString() {
        String string = "";
        string = string + Strings.Decoder.decode("", "");
        string = string + Strings.Decoder.decode("", "") + this.pageTimings.toString();
        string = string + Strings.Decoder.decode("", "") + this.resourceTimings.toString();
        return string;
    }

    public TimingBuffer getPageTimings() {
        return this.pageTimings;
    }

    public TimingBuffer getResourceTimings() {
        return this.resourceTimings;
    }
}
