package com.networkbench.agent.impl.socket.exception;

public class SocketMonitorException {
}
