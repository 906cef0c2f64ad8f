package com.networkbench.agent.impl.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

/** One socket connection: host, IP, port, connect time and the error when it failed. */
public class SocketDataInfo extends HarvestableArray {
    private String hostName = "";
    private String ip;
    private int port;
    private int connectTime;
    private int errorCode;
    private String errorMessage = "";
    private final long timestamp = System.currentTimeMillis();

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(hostName == null ? "" : hostName));
        a.add(new JsonPrimitive(ip == null ? "" : ip));
        a.add(new JsonPrimitive(port));
        a.add(new JsonPrimitive(timestamp));
        a.add(new JsonPrimitive(connectTime));
        a.add(new JsonPrimitive(errorCode));
        a.add(new JsonPrimitive(errorMessage));
        return a;
    }
}
