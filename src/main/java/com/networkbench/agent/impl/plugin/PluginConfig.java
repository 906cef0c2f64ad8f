package com.networkbench.agent.impl.plugin;

public class PluginConfig {
}
