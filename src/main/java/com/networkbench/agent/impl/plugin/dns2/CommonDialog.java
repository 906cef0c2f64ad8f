package com.networkbench.agent.impl.plugin.dns2;

public class CommonDialog {
}
