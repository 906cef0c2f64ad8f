package com.networkbench.agent.impl.event.transaction;

public class ErrorEvent {
}
