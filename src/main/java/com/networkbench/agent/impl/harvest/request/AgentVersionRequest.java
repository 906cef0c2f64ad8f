/*
 * Builds a harvest request whose URL joins a StringDecoder path, the agent version from NBSAgent
 * and the app token from AgentConfig, and passes it through buildUrl. handleResult stores the raw
 * reply as the response body and tries to parse it. A parse Exception is logged, and the response
 * still goes back through the base handleResult.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import text.StringDecoder;

public class AgentVersionRequest extends HarvestRequest {

    public AgentVersionRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
        setPayload(StringDecoder.decode("", ""));
    }

    @Override
    public String getUrl() {
        return buildUrl(StringDecoder.decode("", "") + NBSAgent.getVersion() + StringDecoder.decode("", "") + AgentConfig.getInstance().getAppToken());
    }

    public  HarvestResponse handleResult(String result, HarvestResponse response) {
        response.setResponseBody(result);
        try {
            response.parseResult(result);
        } catch (Exception e) {
            log.error(StringDecoder.decode("", ""), e);
        }
        return super.handleResult(result, response);
    }

}
