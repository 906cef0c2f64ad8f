package com.networkbench.agent.impl.logging;

public class InternalLog {
}
