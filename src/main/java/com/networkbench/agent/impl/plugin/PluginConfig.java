package com.networkbench.agent.impl.plugin;

/** The kind of a plugin batch. */
public interface PluginConfig {
    String name();
}
