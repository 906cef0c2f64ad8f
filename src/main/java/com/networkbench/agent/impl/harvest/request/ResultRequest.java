/*
 * Sends results to a fixed path built by buildUrl. The raw reply is stored as the result message
 * and also passed to parseResult, and parse errors are logged. applyDebugHeader is overridden to
 * return the connection unchanged, so debug config data is never attached to this request.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.harvest.HarvestResponse;

import java.net.HttpURLConnection;

import text.StringDecoder;

public class ResultRequest extends HarvestRequest {
    public ResultRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
        setPayload(StringDecoder.decode("", ""));
    }

    @Override
    public String getUrl() {
        return buildUrl(StringDecoder.decode("", ""));
    }

    public HarvestResponse handleResult(String result, HarvestResponse response) {
        response.setResultMessage(result);
        try {
            response.parseResult(result);
        } catch (Throwable e) {
           log.error(StringDecoder.decode("", ""), e);
        }
        return super.handleResult(result, response);
    }

    @Override
    public HttpURLConnection applyDebugHeader(HttpURLConnection connection) {
        return connection;
    }
}
