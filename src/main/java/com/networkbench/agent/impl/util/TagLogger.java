package com.networkbench.agent.impl.util;

public class TagLogger {
    public static void log(String tag, String msg) {
        AgentLog.log(tag, msg);
    }
}
