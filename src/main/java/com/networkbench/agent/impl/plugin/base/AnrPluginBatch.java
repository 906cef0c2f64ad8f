package com.networkbench.agent.impl.plugin.base;

public class AnrPluginBatch {
}
