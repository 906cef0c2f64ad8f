package com.networkbench.agent.impl.socket.exception;

/** A failure of the socket monitor's reflective access to the wrapped socket. */
public class SocketMonitorException extends RuntimeException {
    public SocketMonitorException(String message) {
        super(message);
    }

    public SocketMonitorException(Throwable cause) {
        super(cause);
    }

    public SocketMonitorException(String message, Throwable cause) {
        super(message, cause);
    }
}
