package com.networkbench.agent.impl.crash.queue;

public class LogEntry {
}
