package com.networkbench.agent.impl.util;

public class AgentException extends Exception {
    public AgentException(String message) {
        super(message);
    }
}
