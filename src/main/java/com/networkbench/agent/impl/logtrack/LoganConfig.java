package com.networkbench.agent.impl.logtrack;

/** Where and how Logan writes its log files. */
public class LoganConfig {
    String cachePath;
    String path;
    long maxFile = 10 * 1024 * 1024L;
    long minSDCard = 50 * 1024 * 1024L;
    byte[] encryptKey16;
    byte[] encryptIv16;

    public static class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setMaxFile(long maxFile) {
            config.maxFile = maxFile;
            return this;
        }

        public Builder setMinSDCard(long minSDCard) {
            config.minSDCard = minSDCard;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            config.encryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            config.encryptIv16 = iv;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
