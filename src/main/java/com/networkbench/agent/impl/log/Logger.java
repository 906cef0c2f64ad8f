package com.networkbench.agent.impl.log;

/**
 * Logger used across the agent; OnNextListener is the Logcat implementation.
 */
public interface Logger {

    void info(String msg, Object... arguments);

    void debug(String msg, Object... arguments);

    void verbose(String msg);

    void debug(String msg);

    void error(String msg, Throwable t);

    void error(String msg);

    void warn(String msg);

    void info(String msg);

    default void log(String msg) {
        debug(msg);
    }

    default void log(String msg, Throwable t) {
        error(msg, t);
    }

    default void logFormat(String msg, Object[] arguments) {
        debug(msg, arguments);
    }

    default void d(String msg) {
        debug(msg);
    }

    default void e(String msg) {
        error(msg);
    }

    default void severe(String msg) {
        error(msg);
    }
}
