// Stands in for the JPush push SDK's JPushInterface (not served here). There is no push service in this build:
// init reports it unavailable, and the options it is given are only kept.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean smartPushEnabled = true;
    private static boolean linkMergeEnabled = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        smartPushEnabled = enable;
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
        linkMergeEnabled = enable;
    }

    public static void init(Context context) {
        Log.w("JPushInterface", "push service unavailable in this build (debug=" + debugMode
                + ", smartPush=" + smartPushEnabled + ", linkMerge=" + linkMergeEnabled + ")");
    }

    /** Page statistics of the push service: with no service there is nothing to count. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Alias and tag changes go to the push service; with none, nothing is sent and no answer comes. */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.w("JPushInterface", "push service unavailable: alias not set (" + sequence + ")");
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.w("JPushInterface", "push service unavailable: alias not deleted (" + sequence + ")");
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Log.w("JPushInterface", "push service unavailable: tags not set (" + sequence + ")");
    }
}
