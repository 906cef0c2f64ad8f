package com.networkbench.agent.impl.plugin.ping.resolve;

public class LookupConfig {
}
