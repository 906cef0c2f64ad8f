package com.networkbench.agent.impl.protocol;

public class PacketHeader {
}
