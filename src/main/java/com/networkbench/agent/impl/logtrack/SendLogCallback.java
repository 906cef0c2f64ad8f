package com.networkbench.agent.impl.logtrack;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
