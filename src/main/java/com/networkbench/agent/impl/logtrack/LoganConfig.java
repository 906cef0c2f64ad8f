package com.networkbench.agent.impl.logtrack;

public class LoganConfig {
    public static class Builder {}
}
