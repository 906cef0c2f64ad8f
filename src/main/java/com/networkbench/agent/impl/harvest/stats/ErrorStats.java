package com.networkbench.agent.impl.harvest.stats;

public class ErrorStats {
}
