package com.networkbench.agent.impl.util;

import android.util.Log;

import com.networkbench.agent.impl.NBSAppAgent;

/**
 * Tagged Logcat output, gated by NBSAppAgent.LOG_LEVEL_FLAG like the agent logger.
 */
public class AgentLog {

    private static boolean on(int flag) {
        return (NBSAppAgent.LOG_LEVEL_FLAG & flag) != 0;
    }

    public static void info(String tag, String msg) {
        if (on(0x01)) Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (on(0x02)) Log.v(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        if (on(0x02)) Log.v(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        if (on(0x04)) Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (on(0x08)) Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (on(0x08)) Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void exception(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        if (on(0x10)) Log.w(tag, msg);
    }
}
