package com.networkbench.agent.impl.log;

/**
 * Static shortcuts to the agent logger.
 */
public class AgentLog {
    private static final Logger LOG = LoggerFactory.getLogger();

    public static void debug(String msg) {
        LOG.debug(msg);
    }

    public static void info(String msg) {
        LOG.info(msg);
    }

    public static void warn(String msg) {
        LOG.warn(msg);
    }

    public static void error(String msg) {
        LOG.error(msg);
    }

    public static void e(String msg) {
        LOG.error(msg);
    }

    public static void log(String msg) {
        LOG.debug(msg);
    }

    public static void v(String msg) {
        LOG.verbose(msg);
    }

    public static void verbose(String msg) {
        LOG.verbose(msg);
    }

    public static void print(String msg, Object... arguments) {
        LOG.info(msg, arguments);
    }

    public static void printf(String msg) {
        LOG.info(msg);
    }

    public static void logFilter(String msg) {
        LOG.debug(msg);
    }

    public static void logHeader(String msg) {
        LOG.debug(msg);
    }

    public static void logIp(String msg) {
        LOG.debug(msg);
    }

    public static void logTrace(String msg) {
        LOG.verbose(msg);
    }
}
