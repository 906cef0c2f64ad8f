package com.networkbench.agent.impl.socket;

import java.io.IOException;
import java.io.OutputStream;

/** Counts what is written to a socket for its tracker. */
public class MonitoredOutputStream extends OutputStream {
    private final SocketTracker tracker;
    private final OutputStream delegate;

    public MonitoredOutputStream(SocketTracker tracker, OutputStream delegate) {
        this.tracker = tracker;
        this.delegate = delegate;
    }

    @Override
    public void write(int b) throws IOException {
        delegate.write(b);
        tracker.onWrite(1);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        delegate.write(buffer, offset, length);
        tracker.onWrite(length);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
