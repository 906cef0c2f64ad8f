/*
 * Static logging helpers gated by one global level: errors are written only while level is above 1
 * and info only while it is above 3, so the default 6 allows both and disableLogging, which sets
 * 0, silences both.
 */
package app.log;

import android.util.Log;

import text.StringDecoder;

public class AppLogger {

     public static String tag = StringDecoder.decode("", "");
     public static int level = 6;
     public static int errorLevel = 1;
     public static int infoLevel = 3;

     public static void logErrorMessage(String message) {
          logError(tag, message);
     }

    public static void logError(String tag, String msg) {
        if (level > errorLevel) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (level > infoLevel) {
            Log.i(tag, msg);
        }
    }

    public static void disableLogging() {
        level = 0;
    }
}
