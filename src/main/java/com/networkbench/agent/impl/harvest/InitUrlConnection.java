package com.networkbench.agent.impl.harvest;

import android.app.Application;
import android.os.Build;

import com.networkbench.agent.impl.util.AgentConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens collector connections for log upload, carrying the app key, the user header and the agent version. */
public class InitUrlConnection {
    private static final int TIMEOUT = 15000;
    private final String appKey;
    private final String userHeader;
    private final String agentVersion;

    public InitUrlConnection(String appKey, String userHeader, String agentVersion) {
        this.appKey = appKey;
        this.userHeader = userHeader;
        this.agentVersion = agentVersion;
    }

    public HttpURLConnection configureConnectionForLogTrack(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        if (userHeader != null) conn.setRequestProperty("User-Agent", userHeader);
        if (appKey != null) conn.setRequestProperty("X-App-Key", appKey);
        if (agentVersion != null) conn.setRequestProperty("X-Agent-Version", agentVersion);
        return conn;
    }

    /** whether this is the app's main process (not a :remote one) */
    public static boolean isMainProcess() {
        if (AgentConfig.getInstance().getContext() == null || Build.VERSION.SDK_INT < 28) {
            return true;
        }
        return AgentConfig.getInstance().getContext().getPackageName().equals(Application.getProcessName());
    }
}
