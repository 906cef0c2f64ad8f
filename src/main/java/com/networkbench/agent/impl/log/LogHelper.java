package com.networkbench.agent.impl.log;

public class LogHelper {
    public static void logException(String msg, Throwable t) {
        LoggerFactory.getLogger().error(msg, t);
    }
}
