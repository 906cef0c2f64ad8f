package com.networkbench.agent.impl.plugin.ping.net;

/** Collects the text lines of a network diagnosis (ping, lookup). */
public class DiagnosticOutput {
    private final StringBuilder text = new StringBuilder();

    public synchronized void write(String line) {
        text.append(line).append('\n');
    }

    @Override
    public synchronized String toString() {
        return text.toString();
    }
}
