package com.networkbench.agent.impl.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;

import java.util.UUID;

/** The running agent instance. */
public class NBSAndroidAgentImpl {
    private final String agentId = UUID.randomUUID().toString();

    public String getAgentId() {
        return agentId;
    }

    public AgentConfig getAgentConfiguration() {
        return AgentConfig.getInstance();
    }

    public HarvestConfiguration getHarvestConfiguration() {
        return Harvest.getInstance().getConfiguration();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
