package com.networkbench.agent.impl.background;

/** The app went to the foreground or background at the given time. */
public class ApplicationStateEvent {
    private final boolean foreground;
    private final long timestamp = System.currentTimeMillis();

    public ApplicationStateEvent(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
