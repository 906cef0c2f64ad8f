package com.networkbench.agent.impl.harvest.request;

/**
 * Kinds of requests sent to the collector (HarvestRequestFactory) and kinds of stored payloads.
 */
public enum HarvestDefaults {
    CONFIG, HARVEST_CONFIG, VERSION, RESULT, VERSION_CHECK, PARSED_RESULT, MESSAGE_RESULT, AGENT_VERSION,
    FORMATTED, RETRY, SETTINGS, EXTENSION_CONFIG, TASK_CONFIG, TASK, BODY_REPORT, ERROR_REPORT,
    DEFAULT, ALTERNATE, USER_ACTION, PROFILE, CONTROLLER
}
