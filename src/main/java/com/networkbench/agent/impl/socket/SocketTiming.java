package com.networkbench.agent.impl.socket;

/** Measured on a socket: time to the first response byte and time to read the rest (ms). */
public class SocketTiming {
    private final int firstPackageTime;
    private final int remainPackageTime;

    public SocketTiming(int firstPackageTime, int remainPackageTime) {
        this.firstPackageTime = firstPackageTime;
        this.remainPackageTime = remainPackageTime;
    }

    public int getFirstPackageTime() {
        return firstPackageTime;
    }

    public int getRemainPackageTime() {
        return remainPackageTime;
    }
}
