package com.networkbench.agent.impl.util;

import android.os.Looper;

/** Reads the main thread's current stack, at most the given number of frames. */
public class StackTraceReader {
    private final int maxDepth;

    public StackTraceReader(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public String read() {
        StackTraceElement[] frames = Looper.getMainLooper().getThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < frames.length && i < maxDepth; i++) {
            sb.append(frames[i]).append('\n');
        }
        return sb.toString();
    }
}
