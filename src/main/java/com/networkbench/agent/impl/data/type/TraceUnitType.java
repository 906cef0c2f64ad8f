package com.networkbench.agent.impl.data.type;

public enum TraceUnitType {
    USER_ACTION, PAGE, NETWORK
}
