package com.networkbench.agent.impl;

import com.networkbench.agent.impl.plugin.logan.LoganInitConfig;
import com.networkbench.agent.impl.plugin.logan.LoganLogger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.FilePathProvider;

/** Holds the log-track writer once log tracking was set up. */
public class NBSLogger {
    private static LoganLogger logTraceWrapper;

    public static synchronized LoganLogger init(String secretKey, LoganInitConfig config) {
        if (logTraceWrapper == null && AgentConfig.getInstance().getContext() != null) {
            logTraceWrapper = new LoganLogger(secretKey, new FilePathProvider(AgentConfig.getInstance().getContext()), config);
        }
        return logTraceWrapper;
    }

    public static LoganLogger getLogTraceWrapper() {
        return logTraceWrapper;
    }
}
