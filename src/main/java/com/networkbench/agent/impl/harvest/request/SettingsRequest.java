/*
 * Requests settings from a fixed decoded path with its own payload, reusing ResultRequest's
 * handling of the reply.
 */
package com.networkbench.agent.impl.harvest.request;

import text.StringDecoder;

public class SettingsRequest extends ResultRequest {
    public SettingsRequest(String host, boolean dataTokenEnabled) {
        super(host, dataTokenEnabled);

        setPayload(StringDecoder.decode("", ""));
    }

    @Override
    public String getUrl() {
        return buildUrl(StringDecoder.decode("", ""));
    }


}
