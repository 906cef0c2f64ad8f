package com.networkbench.agent.impl.socket;

public class MonitoredInputStream {
}
