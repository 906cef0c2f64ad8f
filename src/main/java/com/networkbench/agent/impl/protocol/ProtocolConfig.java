package com.networkbench.agent.impl.protocol;

public class ProtocolConfig {
    /** the delivery used for crash and ANR payloads */
    public static volatile ProtocolType current = ProtocolType.DEFAULT;
}
