/*
 * Receives the result of a log upload and only logs it: the type code plus the response body read
 * as a string in the platform default charset, or an empty string when no body arrives.
 */
package com.networkbench.agent.impl.plugin.logan;

import com.networkbench.agent.impl.logtrack.SendLogCallback;
import com.networkbench.agent.impl.util.AgentLog;

import text.StringDecoder;

public class LogSendCallback implements SendLogCallback {
    private static final String TAG = StringDecoder.decode("", "");

    @Override
    public void onLogSendCompleted(int type, byte[] data) {
        String resp = "";
        if (data != null) {
            resp = new String(data);
        }
        AgentLog.info(TAG, StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + resp);
    }
}
