package com.networkbench.agent.impl.asyncaction.a;

public class AsyncAction {
}
