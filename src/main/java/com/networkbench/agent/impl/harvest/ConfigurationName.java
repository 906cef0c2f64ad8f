package com.networkbench.agent.impl.harvest;

/** Names of the agent's preference files. */
public final class ConfigurationName {
    public static final String processName = android.os.Build.VERSION.SDK_INT >= 28 ? android.app.Application.getProcessName() : "";
    public static final String PROFILE_DATA_STORE_PATH = "nbs_profile_store";
    public static final String USERACTION_DATA_STORE_PATH = "nbs_useraction_store";
}
