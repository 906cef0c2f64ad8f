package com.networkbench.agent.impl.crash;

public enum NBSErrorEventType {
    crash, anr, customError
}
