package com.networkbench.agent.impl.logtrack;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
