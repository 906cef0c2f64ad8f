package com.networkbench.agent.impl.protocol;

/** How a payload is delivered: with the regular harvest, at once, or with a user action. */
public enum ProtocolType {
    DEFAULT(0), REALTIME(1), ACTION(2);

    private final int value;

    ProtocolType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
