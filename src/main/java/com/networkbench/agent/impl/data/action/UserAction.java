package com.networkbench.agent.impl.data.action;

public class UserAction {
    public static class Flag {}
}
