package com.networkbench.agent.impl.harvest.control;

import com.networkbench.agent.impl.util.AgentConfig;

/** Whether harvesting may run now: off while the collector refused us or the agent is disabled. */
public class HarvestSwitch {
    private static final HarvestSwitch INSTANCE = new HarvestSwitch();
    private volatile boolean enabled = true;

    public static HarvestSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled && AgentConfig.getInstance().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
