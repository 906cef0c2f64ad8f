package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.plugin.base.PluginBatch;

/** The filter of a task that has no filter settings: it applies everywhere. */
public class NetworkClient implements RatingDialog {
    @Override
    public boolean matchesUrl() {
        return true;
    }

    @Override
    public boolean matchesCode(PluginBatch pluginHost) {
        return true;
    }
}
