package com.networkbench.agent.impl.dispatch;

public class EventType {
}
