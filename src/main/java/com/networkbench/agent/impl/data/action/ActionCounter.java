package com.networkbench.agent.impl.data.action;

public class ActionCounter {
}
