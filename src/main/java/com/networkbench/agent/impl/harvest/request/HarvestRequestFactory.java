/*
 * Maps each listed HarvestDefaults value to a new request subclass, built from the same base URL
 * and secure flag. A null type throws IllegalArgumentException. A type not listed in the switch
 * leaves request null, and null is returned. The static enabled flag is not read by create.
 */
package com.networkbench.agent.impl.harvest.request;

import text.StringDecoder;

public class HarvestRequestFactory {
    public static boolean enabled = true;

    /**
     * Each call returns a fresh instance, so state such as the payload and the lock used while
     * parsing is never shared between calls. For example, create(HarvestDefaults.TASK_CONFIG,
     * base, true) yields a TaskConfigRequest whose buildUrl uses the prefix chosen for secure
     * requests.
     */
    public static HarvestRequest create(HarvestDefaults type, String base, boolean secure) {
        if (type == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        HarvestRequest request = null;
        // Switching on a null enum would throw NullPointerException, which is why null is rejected
        // above with a clearer exception.
        switch (type) {
            case CONFIG:
                request = new ConfigRequest(base, secure);
                break;
            case HARVEST_CONFIG:
                request = new HarvestConfigRequest(base, secure);
                break;
            case VERSION:
                request = new VersionRequest(base, secure);
                break;
            case RESULT:
                request = new ResultRequest(base, secure);
                break;
            case VERSION_CHECK:
                request = new VersionCheckRequest(base, secure);
                break;
            case PARSED_RESULT:
                request = new ParsedResultRequest(base, secure);
                break;
            case MESSAGE_RESULT:
                request = new MessageResultRequest(base, secure);
                break;
            case AGENT_VERSION:
                request = new AgentVersionRequest(base, secure);
                break;
            case FORMATTED:
                request = new FormattedRequest(base, secure);
                break;
            case RETRY:
                request = new RetryRequest(base, secure);
                break;
            case SETTINGS:
                request = new SettingsRequest(base, secure);
                break;
            case EXTENSION_CONFIG:
                request = new ExtensionConfigRequest(base, secure);
                break;
            case TASK_CONFIG:
                request = new TaskConfigRequest(base, secure);
                break;
            case TASK:
                request = new TaskRequest(base, secure);
                break;
            case BODY_REPORT:
                request = new BodyReportRequest(base, secure);
                break;
            case ERROR_REPORT:
                request = new ErrorReportRequest(base, secure);
                break;
        }
        return request;
    }
}
