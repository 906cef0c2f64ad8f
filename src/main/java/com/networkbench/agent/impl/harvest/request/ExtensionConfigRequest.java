/*
 * Fetches extension configuration from a URL built from the task data version and the app token,
 * and turns the JSON reply into state on the HarvestResponse. handleResult runs
 * parseExtensionResponse, which stores the raw body and reads a status field. If the status
 * matches one of two StringDecoder values, it either hands a data object to TaskConfig for parsing
 * or copies an error code and message out of the reply. Every failure is caught, so the caller
 * always gets the response back through the base handleResult.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.data.task.TaskConfig;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringUtils2;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

import text.StringDecoder;

public class ExtensionConfigRequest extends HarvestRequest {

    public ExtensionConfigRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
        setPayload(StringDecoder.decode("", ""));
    }

    /**
     * A null handler or an empty result returns early with the response untouched. Parsing runs
     * under this object's lock, so concurrent calls on the same request object do not interleave
     * their writes to the response.
     */
    private void parseExtensionResponse(String result, HarvestResponse responseHandler) {

        if (responseHandler == null) {
            return;
        }
        if (StringUtils2.isEmpty(result)) {
            return;
        }
        responseHandler.setResponseBody(result);
        synchronized (this) {
            JSONObject jsonObject;

            try {
                jsonObject = new JSONObject(result);
            } catch (Throwable e) {
                log.error(StringDecoder.decode("", ""), e);
                return;
            }
            String status = null;
            try {
                // A reply without a readable status field ends parsing quietly, with only the raw
                // body set on the response.
                status = jsonObject.getString(StringDecoder.decode("", ""));
            } catch (Throwable e) {
                return;
            }

            try {
                if (status.equals(StringDecoder.decode("", ""))) {
                    JSONObject data = jsonObject.getJSONObject(StringDecoder.decode("", ""));
                    // Failures while applying the extension config are ignored silently.
                    try {
                        responseHandler.setExtensionConfig(TaskConfig.getInstance().parse(data));
                    } catch (Throwable ignored) {
                    }
                } else if (status.equals(StringDecoder.decode("", ""))) {
                    // The whole reply is parsed again with Gson into a map so the nested error
                    // object can be read. Gson gives JSON numbers typed as Object back as Double,
                    // so the code is cast to Double and truncated, e.g. 401.0 becomes 401.
                    Map resultMap = new GsonBuilder().create().fromJson(result, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    responseHandler.setStatus(StringDecoder.decode("", ""));
                    // The error code and message are copied only when this entry is a JSON object;
                    // otherwise only the status is set before logging.
                    if (resultMap.get(StringDecoder.decode("", "")) instanceof Map) {
                        Map errorMap = (Map) resultMap.get(StringDecoder.decode("", ""));
                        responseHandler.setErrorCode(((Double) errorMap.get(StringDecoder.decode("", ""))).intValue());
                        responseHandler.setResultMessage(errorMap.get(StringDecoder.decode("", "")).toString());
                    }
                    log.info(responseHandler.toString());
                }
            } catch (Throwable e) {

                log.error(StringDecoder.decode("", ""), e);

            }

        }

    }
    /**
     * Any Throwable escaping the parse is printed and swallowed, so the base handleResult always
     * runs and returns the response.
     */
    public HarvestResponse handleResult(String result, HarvestResponse response) {
        try {
            parseExtensionResponse(result, response);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return super.handleResult(result, response);
    }
    private String buildTaskUrl() {


        return buildUrl(StringDecoder.decode("", "") + NBSAgent.getTaskDataVersion() + StringDecoder.decode("", "") + AgentConfig.getInstance().getAppToken());
    }

    @Override
    public String getUrl() {
        return buildTaskUrl();
    }
}
