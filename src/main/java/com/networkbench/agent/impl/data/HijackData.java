package com.networkbench.agent.impl.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

/** A host whose DNS answer was not on the white list. */
public class HijackData extends HarvestableArray {
    private String host = "";
    private String ip = "";
    private String networkStatus = "";
    private final long timestamp = System.currentTimeMillis();

    public void setHost(String host) {
        this.host = host;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetworkStatus(Object networkStatus) {
        this.networkStatus = String.valueOf(networkStatus);
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(host));
        a.add(new JsonPrimitive(ip));
        a.add(new JsonPrimitive(networkStatus));
        a.add(new JsonPrimitive(timestamp));
        return a;
    }
}
