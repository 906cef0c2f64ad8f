package com.networkbench.agent.impl.asyncaction.dispatch;

public class ActionDispatcher {
}
