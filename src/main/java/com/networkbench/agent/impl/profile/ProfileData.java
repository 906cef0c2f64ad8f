package com.networkbench.agent.impl.profile;

import java.util.Map;

/** A profiling request from the app: collector, log level, size, log path, scene and parameters. */
public class ProfileData {
    private final String collector;
    private final String logLevel;
    private final Long size;
    private final String logPath;
    private final String scene;
    private final Map<String, Object> parameters;

    public ProfileData(String collector, String logLevel, Long size, String logPath, String scene, Map<String, Object> parameters) {
        this.collector = collector;
        this.logLevel = logLevel;
        this.size = size;
        this.logPath = logPath;
        this.scene = scene;
        this.parameters = parameters;
    }

    public String getCollector() {
        return collector;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public Long getSize() {
        return size;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getScene() {
        return scene;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
