package com.networkbench.agent.impl.plugin.logan;

/** Log-track settings from the collector: encryption key, levels written and the file size limit (MB). */
public class LoganInitConfig {
    public enum LogLevel {
        DEBUG(1), INFO(2), WARN(4), ERROR(8);

        private final int mask;

        LogLevel(int mask) {
            this.mask = mask;
        }

        public int getMask() {
            return mask;
        }
    }

    private final String secretKey;
    public int logLevel;
    public int maxFileSize;

    public LoganInitConfig(String secretKey, int logLevel, int maxFileSize) {
        this.secretKey = secretKey;
        this.logLevel = logLevel;
        this.maxFileSize = maxFileSize;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
