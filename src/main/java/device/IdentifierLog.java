package device;

import android.util.Log;

/** 设备标识符获取过程的日志 */
public final class IdentifierLog {

    private static final String TAG = "Identifier";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
