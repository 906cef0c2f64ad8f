/*
 * Builds its URL with MessageFormat from one of two patterns. When the app token is null or empty,
 * the pattern gets the buildUrl result and the HTTP data version. Otherwise a second pattern also
 * receives the token. handleResult tries to parse the reply, ignores every failure and returns
 * through the base handler. RetryRequest extends this class and relies on this parse step.
 */
package com.networkbench.agent.impl.harvest.request;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import java.text.MessageFormat;

import text.StringDecoder;

public class FormattedRequest extends HarvestRequest {
    public FormattedRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
        setPayload(StringDecoder.decode("", ""));
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(AgentConfig.getInstance().getAppToken())) {
            return MessageFormat.format(StringDecoder.decode("", ""), buildUrl(StringDecoder.decode("", "")), NBSAgent.getHttpDataVersion());
        } else {
            return MessageFormat.format(StringDecoder.decode("", ""), buildUrl(StringDecoder.decode("", "")), NBSAgent.getHttpDataVersion(), AgentConfig.getInstance().getAppToken());
        }
    }

    @Override
    public HarvestResponse handleResult(String result, HarvestResponse response) {
        try {
            response.parseResult(result);
        } catch (Throwable e) {

        }
        return super.handleResult(result, response);
    }
}
