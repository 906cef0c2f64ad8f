package com.networkbench.agent.impl.logtrack;

public class SendLogCallback {
}
