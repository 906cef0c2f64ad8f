// Stands in for the Agora RTC SDK's RtcEngineImpl (not served here): with no native engine, its log goes to logcat.
package io.agora.rtc.internal;

import android.util.Log;

public class RtcEngineImpl {
    public static void nativeLog(int level, String message) {
        Log.println(level == 2 ? Log.WARN : level >= 2048 ? Log.ERROR : Log.INFO, "RtcEngine", message);
    }
}
