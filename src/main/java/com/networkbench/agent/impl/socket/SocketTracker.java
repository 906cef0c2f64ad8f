package com.networkbench.agent.impl.socket;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

/**
 * Measures one socket: bytes written and read, time to the first response byte and time of the rest.
 * The timing is kept in the socket DnsCache by address when the input ends.
 */
public class SocketTracker {
    private String host;
    private int connectTime;
    private NBSTransactionState transactionState;
    private volatile boolean finished;
    private long bytesSent;
    private long bytesReceived;
    private long lastWriteTime;
    private long firstReadTime;
    private long lastReadTime;
    private int firstPackageTime;

    public void setHost(String host) {
        this.host = host;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public int getConnectTime() {
        return connectTime;
    }

    public void setTransactionState(NBSTransactionState transactionState) {
        this.transactionState = transactionState;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    synchronized void onWrite(int count) {
        if (count <= 0) return;
        bytesSent += count;
        lastWriteTime = System.currentTimeMillis();
        firstReadTime = 0;
    }

    synchronized void onRead(int count) {
        if (count <= 0) return;
        long now = System.currentTimeMillis();
        if (firstReadTime == 0) {
            firstReadTime = now;
            firstPackageTime = lastWriteTime > 0 ? (int) (now - lastWriteTime) : 0;
        }
        lastReadTime = now;
        bytesReceived += count;
    }

    synchronized void onEnd() {
        if (finished) return;
        finished = true;
        if (firstReadTime > 0) {
            DnsCache.getInstance().putSocketTiming(host, new SocketTiming(firstPackageTime, (int) (lastReadTime - firstReadTime)));
        }
        if (transactionState != null) {
            transactionState.setBytesSent(bytesSent);
            transactionState.setBytesReceived(bytesReceived);
        }
    }
}
