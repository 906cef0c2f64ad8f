package com.networkbench.agent.impl.log;

public class LoggerFactory {
    private static final Logger LOGGER = new OnNextListener();

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Logger create() {
        return new OnNextListener();
    }
}
