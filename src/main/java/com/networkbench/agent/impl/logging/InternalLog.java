package com.networkbench.agent.impl.logging;

import com.networkbench.agent.impl.util.AgentLog;

/** Errors inside the agent itself. */
public class InternalLog {
    private static final String TAG = "NBSAgent";

    public static void error(String msg) {
        AgentLog.error(TAG, msg);
    }
}
