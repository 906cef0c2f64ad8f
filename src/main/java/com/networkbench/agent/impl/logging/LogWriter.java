package com.networkbench.agent.impl.logging;

import com.networkbench.agent.impl.util.AgentLog;

public class LogWriter {
    private static final String TAG = "NBSAgent";

    public static void log(String msg) {
        AgentLog.log(TAG, msg);
    }
}
