package com.networkbench.agent.impl.dispatch;

public class HarvestScheduler {
}
