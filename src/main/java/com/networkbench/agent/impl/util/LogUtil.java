package com.networkbench.agent.impl.util;

public class LogUtil {
    public static void error(String tag, String msg) {
        AgentLog.error(tag, msg);
    }
}
