/*
 * Writes to the Android log at a given priority, using the fixed TAG whenever the caller's tag is
 * null.
 */
package com.networkbench.agent.impl.log;

import android.util.Log;

import text.StringDecoder;

public class CommonDialog {
    public static final String TAG = StringDecoder.decode("", "");

    public void println(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, msg);
    }

}
