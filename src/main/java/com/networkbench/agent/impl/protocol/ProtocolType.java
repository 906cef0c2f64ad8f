package com.networkbench.agent.impl.protocol;

public class ProtocolType {
}
