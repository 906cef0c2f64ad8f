package com.networkbench.agent.impl.floatbtnmanager.permission;

public class CommonDialog {
}
