package com.networkbench.agent.impl.plugin;

public enum PluginType implements PluginConfig {
    HTTP_ERROR, HTTP_TRANSACTION, UNSENT, ANR
}
