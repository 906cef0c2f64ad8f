package com.networkbench.agent.impl.background;

public class ApplicationStateListener {
}
