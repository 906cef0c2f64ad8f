/*
 * Static helpers that forward messages to RtcEngineImpl.nativeLog with a numeric level. The tagged
 * overloads prefix the message with the tag in square brackets, while the single-argument ones
 * pass the message unchanged.
 */
package app.protocol;

import android.util.Log;

import io.agora.rtc.internal.RtcEngineImpl;

public class NativeLogger {

    public static void logTrace(String message) {
        RtcEngineImpl.nativeLog(1, message);
    }

    public static void logTrace(String tag, String message) {
        log(1, tag, message);
    }

    public static void logNotice(String tag, String message) {
        log(4, tag, message);
    }

    public static void logWarn(String message) {
        RtcEngineImpl.nativeLog(2, message);
    }

    public static void logWarn(String tag, String message) {
        log(2, tag, message);
    }

    public static void logSevere(String tag, String message) {
        log(2048, tag, message);
    }

    /**
     * Writes three entries, all at level 4: the message, the throwable's toString, and its full
     * stack trace.
     */
    public static void logException(String tag, String message, Throwable e) {
        log(4, tag, message);
        log(4, tag, e.toString());
        log(4, tag, Log.getStackTraceString(e));
    }

    public static void log(int priority, String tag, String message) {
        RtcEngineImpl.nativeLog(priority, "[" + tag + "] " + message);
    }
}
