package com.networkbench.agent.impl.logtrack;

import java.io.File;

/** Sends one log file; Logan runs it for each file it hands over. */
public abstract class SendLogRunnable implements Runnable {
    private File logFile;
    private volatile boolean running;

    public abstract void sendLog(File logFile);

    void setSendLogFile(File logFile) {
        this.logFile = logFile;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (logFile == null) {
            return;
        }
        running = true;
        sendLog(logFile);
    }

    /** called by sendLog when the file was sent (or failed) */
    public void finish() {
        running = false;
        logFile = null;
    }
}
