package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
