/*
 * Builds a URL from a path, the HTTP data version and the app token, and stores the server reply
 * as the response body. It tries to parse the reply, ignoring any Exception but not Errors, then
 * returns through the base handleResult.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import text.StringDecoder;

public class VersionRequest extends HarvestRequest {
    public VersionRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
        setPayload(StringDecoder.decode("", ""));
    }

    @Override
    public String getUrl() {
        return buildUrl(StringDecoder.decode("", "") + NBSAgent.getHttpDataVersion() + StringDecoder.decode("", "") + AgentConfig.getInstance().getAppToken());
    }

    public HarvestResponse handleResult(String result, HarvestResponse response) {
        response.setResponseBody(result);
        try {
            response.parseResult(result);
        } catch (Exception e) {

        }
        return super.handleResult(result, response);
    }
}
