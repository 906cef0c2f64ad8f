/*
 * Asks the server about newer agent versions and logs a notice when one exists, while storing the
 * reply as the result message for the base handler. The check walks the JSON reply through a
 * status, a nested result object and an action, and then compares a reported version value with
 * the running agent's version.
 */
package com.networkbench.agent.impl.harvest.request;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;

import org.json.JSONObject;

import text.StringDecoder;

public class VersionCheckRequest extends HarvestRequest {

    public VersionCheckRequest(String host, boolean dataTokenEnabled) {
        super(host, dataTokenEnabled);

        setPayload(StringDecoder.decode("", ""));

    }

    /**
     * Missing keys or malformed JSON throw here and are swallowed, so the check can only log and
     * never alters the response.
     */
    private void stripPrefix(String responseString) {
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            String status = jsonObj.getString(StringDecoder.decode("", ""));
            if (StringDecoder.decode("", "").equalsIgnoreCase(status)) {
                JSONObject result = jsonObj.getJSONObject(StringDecoder.decode("", ""));
                String action = result.getString(StringDecoder.decode("", ""));
                if (StringDecoder.decode("", "").equalsIgnoreCase(action)) {
                    String latestUrl = result.getString(StringDecoder.decode("", ""));
                    if (!TextUtils.isEmpty(latestUrl)) {
                        // A notice is logged only when the status and action both match and the
                        // reported value is newer than the running version.
                        if (JsonUtils.isNewerVersion(latestUrl, NBSAgent.getVersion())) {
                            String message = result.getString(StringDecoder.decode("", ""));
                            log.info(StringDecoder.decode("", "") + latestUrl + StringDecoder.decode("", "") + message);
                        }
                    }
                }

            }

        } catch (Exception e) {
        }

    }

    @Override
    public String getUrl() {
        // This URL is assembled directly from the configured host rather than through buildUrl.
        return StringDecoder.decode("", "") + AgentConfig.getInstance().host + StringDecoder.decode("", "");
    }

    @Override
    public HarvestResponse handleResult(String responseBody, HarvestResponse response) {
        response.setResultMessage(responseBody);
        stripPrefix(responseBody);
        return super.handleResult(responseBody, response);
    }


}
