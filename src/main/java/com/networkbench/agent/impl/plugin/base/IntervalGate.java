package com.networkbench.agent.impl.plugin.base;

public class IntervalGate {
}
