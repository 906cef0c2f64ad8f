/*
 * Reports errors to a URL that MessageFormat builds from a pattern, the buildUrl result, the HTTP
 * data version and the app token. No payload is set, so getPayload returns null unless a caller
 * sets one. Replies are stored as the body and parsed. Parse failures are logged at debug level
 * together with the raw reply.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import java.text.MessageFormat;

import text.StringDecoder;

public class ErrorReportRequest extends HarvestRequest {

    public ErrorReportRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
    }

    @Override
    public String getUrl() {
        return MessageFormat.format(StringDecoder.decode("", ""), buildUrl(StringDecoder.decode("", "")), NBSAgent.getHttpDataVersion(), AgentConfig.getInstance().getAppToken());
    }

    public HarvestResponse handleResult(String result, HarvestResponse response) {
        response.setResponseBody(result);
        try {
            response.parseResult(result);
        } catch (Exception e) {
            log.debug(StringDecoder.decode("", "") + result);
        }
        return super.handleResult(result, response);
    }

}
