package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.plugin.base.PluginBatch;

/** The filter of a task plugin: whether it applies to the request URL and to the batch's status code. */
public interface RatingDialog {
    boolean matchesUrl();

    boolean matchesCode(PluginBatch pluginHost);
}
