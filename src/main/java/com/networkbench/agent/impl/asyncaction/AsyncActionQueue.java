package com.networkbench.agent.impl.asyncaction;

public class AsyncActionQueue {
}
