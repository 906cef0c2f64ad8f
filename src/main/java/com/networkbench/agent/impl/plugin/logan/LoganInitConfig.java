package com.networkbench.agent.impl.plugin.logan;

public class LoganInitConfig {
    public static class LogLevel {}
}
