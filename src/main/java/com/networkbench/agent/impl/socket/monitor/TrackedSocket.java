package com.networkbench.agent.impl.socket.monitor;

public class TrackedSocket {
}
