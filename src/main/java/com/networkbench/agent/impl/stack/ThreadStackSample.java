package com.networkbench.agent.impl.stack;

public class ThreadStackSample {
}
