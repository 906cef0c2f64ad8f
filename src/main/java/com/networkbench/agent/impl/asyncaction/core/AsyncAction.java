package com.networkbench.agent.impl.asyncaction.core;

public class AsyncAction {
}
