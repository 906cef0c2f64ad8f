package com.networkbench.agent.impl.socket;

import java.io.IOException;
import java.io.InputStream;

/** Counts what is read from a socket for its tracker. */
public class MonitoredInputStream extends InputStream {
    private final SocketTracker tracker;
    private final InputStream delegate;

    public MonitoredInputStream(SocketTracker tracker, InputStream delegate) {
        this.tracker = tracker;
        this.delegate = delegate;
    }

    @Override
    public int read() throws IOException {
        int b = delegate.read();
        if (b < 0) tracker.onEnd();
        else tracker.onRead(1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = delegate.read(buffer, offset, length);
        if (n < 0) tracker.onEnd();
        else tracker.onRead(n);
        return n;
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        tracker.onEnd();
        delegate.close();
    }
}
