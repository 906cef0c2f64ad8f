/*
 * Sends a decoded payload to a URL built from the task data version and the config URL parameters,
 * then logs the reply and lets the response parse it before the base handler runs.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import text.StringDecoder;

public class TaskRequest extends HarvestRequest {
    public TaskRequest(String host, boolean dataTokenEnabled) {
        super(host, dataTokenEnabled);

        setPayload(StringDecoder.decode("", ""));

    }

    private String getTaskUrl() {
        // Unlike the sibling requests, this path uses the task data version rather than the HTTP
        // data version.
        return buildUrl(StringDecoder.decode("", "") + NBSAgent.getTaskDataVersion() + StringDecoder.decode("", "") + AgentConfig.getInstance().getUrlParameter());
    }

    @Override
    public String getUrl() {
        return getTaskUrl();
    }

    @Override
    public HarvestResponse handleResult(String responseBody, HarvestResponse response) {
        response.setResponseBody(responseBody);
        try {
            log.debug(StringDecoder.decode("", "") + responseBody);
            // A parse failure is logged, and the base handler still runs.
            response.parseResult(responseBody);
        } catch (Exception e) {
            log.error(StringDecoder.decode("", ""), e);
        }
        return super.handleResult(responseBody, response);
    }
}
