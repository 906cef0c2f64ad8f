/*
 * Requests the harvest configuration from a URL made of a StringDecoder path plus the HTTP data
 * version, and parses the JSON reply into a HarvestConfiguration on the response. handleResult
 * sets the status code to 0 before parsing and returns the response directly, without the base
 * handleResult. recordElapsed stores the round-trip time in AgentConfig. The static lastConfigData
 * is read by HarvestRequest.applyDebugHeader in debug mode.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringUtils2;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

import text.StringDecoder;

public class HarvestConfigRequest extends HarvestRequest {
    public static final String TAG_PREFIX = StringDecoder.decode("", "");
    /**
     * Static, so one value is shared by every request. In debug mode applyDebugHeader sends it as
     * a request header, first dropping two characters when it starts with the checked prefix.
     */
    public static String lastConfigData = "";
    public static String lastResponseData = "";
    private final Logger agentLog = LoggerFactory.getLogger();

    public HarvestConfigRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
        setPayload(StringDecoder.decode("", ""));
    }

    @Override
    public String getUrl() {
        return buildUrl(StringDecoder.decode("", "") + NBSAgent.getHttpDataVersion());
    }

    @Override
    public HarvestResponse handleResult(String result, HarvestResponse response) {
        response.setStatusCode(0);
        parseConfigResponse(response, result);
        return response;
    }

    @Override
    public void recordElapsed(long requestStart) {
        // Stores the round trip in milliseconds: a request started at 1000 and finished at 1350
        // records 350.
        AgentConfig.getInstance().setElapsedTime(System.currentTimeMillis() - requestStart);
    }

    /**
     * A null handler or an empty result returns early. Otherwise the body is stored and parsing
     * runs under this object's lock. A missing status or data field and every other failure are
     * caught together and logged at debug level, which can leave the response with only the body
     * set.
     */
    public void parseConfigResponse(HarvestResponse responseHandler, String result) {
        if (responseHandler == null) {
            return;
        }
        if (StringUtils2.isEmpty(result)) {
            return;
        }
        responseHandler.setResponseBody(result);
        synchronized (this) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString(StringDecoder.decode("", ""));
                if (status.equals(StringDecoder.decode("", ""))) {
                    JSONObject data = jsonObject.getJSONObject(StringDecoder.decode("", ""));
                    HarvestConfiguration configuration = new HarvestConfiguration().parseHarvestConfigFromResult(data);
                    responseHandler.setConfiguration(configuration);
                } else if (status.equals(StringDecoder.decode("", ""))) {
                    // Gson returns JSON numbers as Double here, so the error code is cast and
                    // truncated, e.g. 500.0 becomes 500. The code and message are copied only when
                    // the error entry is a JSON object.
                    Map resultMap = new GsonBuilder().create().fromJson(result, new TypeToken<Map<String, Object>>(){}.getType());
                    responseHandler.setStatus(StringDecoder.decode("", ""));
                    if (resultMap.get(StringDecoder.decode("", "")) instanceof Map) {
                        Map errorMap = (Map) resultMap.get(StringDecoder.decode("", ""));
                        responseHandler.setErrorCode(((Double) errorMap.get(StringDecoder.decode("", ""))).intValue());
                        responseHandler.setResultMessage(errorMap.get(StringDecoder.decode("", "")).toString());
                    }
                    agentLog.info(responseHandler.toString());
                }
            } catch (Throwable e) {
                agentLog.debug(StringDecoder.decode("", "") + e.toString());
            }
        }
    }
}
