/*
 * Requests a versioned endpoint with a fixed decoded payload and records the reply as the result
 * message, which the response then attempts to parse.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import text.StringDecoder;

public class ParsedResultRequest extends HarvestRequest {

    public ParsedResultRequest(String host, boolean dataTokenEnabled) {
        super(host, dataTokenEnabled);
        setPayload(StringDecoder.decode("", ""));
    }


    @Override
    public String getUrl() {

        return buildUrl(StringDecoder.decode("", "") + NBSAgent.getHttpDataVersion() + StringDecoder.decode("", "") + AgentConfig.getInstance().getUrlParameter());
    }


    @Override
    public HarvestResponse handleResult(String responseBody, HarvestResponse response) {
        response.setResultMessage(responseBody);
        try {
            // Any exception from parsing is dropped silently, and control always reaches the base
            // handler with the message already recorded.
            response.parseResult(responseBody);
        } catch (Exception e) {

        }
        return super.handleResult(responseBody, response);
    }


}
