package com.networkbench.agent.impl;

import com.networkbench.agent.impl.harvest.DeviceData;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;

/**
 * Versions and shared facts of the agent.
 */
public class NBSAgent {
    private static final String VERSION = "1.0.0";
    private static final NBSAndroidAgentImpl IMPL = new NBSAndroidAgentImpl();
    private static DeviceData deviceData;

    public static String getVersion() {
        return VERSION;
    }

    public static String getBuildId() {
        return VERSION + "-" + AgentConfig.getInstance().appVersion;
    }

    public static int getHttpDataVersion() {
        return 1;
    }

    public static int getTaskDataVersion() {
        return 1;
    }

    public static String getSocketDataVersion() {
        return "1";
    }

    public static int getStackTraceLimit() {
        return 50;
    }

    public static NBSAndroidAgentImpl getImpl() {
        return IMPL;
    }

    public static synchronized DeviceData getDeviceData() {
        if (deviceData == null) {
            deviceData = new DeviceData(AgentConfig.getInstance().getContext());
        }
        return deviceData;
    }

    public static DeviceData getDeviceInformation() {
        return getDeviceData();
    }

    public static DeviceData getApplicationInformation() {
        return getDeviceData();
    }
}
