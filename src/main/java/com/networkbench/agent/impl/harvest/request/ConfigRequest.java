/*
 * Fetches the agent configuration and applies it. handleResult parses the JSON body into a map and
 * branches on its status value. On success, it saves the raw body locally, puts a run id in the
 * result message and pushes the map into the ServerConfig singleton. On error, it copies the error
 * code and message instead. Independently of the body, onConnected resets ServerConfig's clock
 * from a response header. Exceptions thrown while handling the body are logged, and the response
 * is returned as it stands.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.LocalStore;
import com.networkbench.agent.impl.util.TextHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.util.Map;

import text.StringDecoder;

public class ConfigRequest extends HarvestRequest {

    /**
     * Name of the response header whose value, when present, is passed to ServerConfig.syncTime as
     * the new time base.
     */
    private static final String headerName = StringDecoder.decode("", "");

    public ConfigRequest(String host, boolean dataTokenEnabled) {
        super(host, dataTokenEnabled);

        setPayload(StringDecoder.decode("", ""));

    }

    private void handleError(HarvestResponse response, Map<String, Object> appConfig) {
        response.setStatus(StringDecoder.decode("", ""));

        Object error = appConfig.get(StringDecoder.decode("", ""));
        if (error instanceof Map) {
            Map<String, Object> errorMap = (Map<String, Object>) error;

            // Gson reads untyped JSON numbers as Double, hence the cast. A missing code throws
            // here and is caught and logged in handleResult.
            Double code = (Double) errorMap.get(StringDecoder.decode("", ""));
            response.setErrorCode(code.intValue());

            String message = errorMap.get(StringDecoder.decode("", "")).toString();
            response.setResultMessage(message);
        }
    }

    /**
     * Persists the raw successful body under a decoded key in the store named by AgentConfig;
     * empty bodies are not saved.
     */
    private void stripPrefix(String responseBody) {

        if (!TextHelper.isEmpty(responseBody)) {
            LocalStore saveTool = new LocalStore(AgentConfig.getInstance().getStoreName());
            saveTool.save(StringDecoder.decode("", ""), responseBody);
        }

    }

    @Override
    public String getUrl() {
        return buildUrl(StringDecoder.decode("", ""));
    }

    @Override
    public HarvestResponse handleResult(String responseBody, HarvestResponse response) {

        try {
            handleResponse(response, responseBody);
        } catch (Exception e) {
            log.error(StringDecoder.decode("", ""), e);
        }

        return response;
    }

    private void handleResponse(HarvestResponse response, String responseBody) {
        response.setResponseBody(responseBody);

        log.debug(StringDecoder.decode("", "") + responseBody);

        Gson gson = new GsonBuilder().create();
        TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
        };
        // An empty body makes Gson return null, which is handled below, so the response keeps only
        // its raw body.
        Map<String, Object> appConfig = gson.fromJson(responseBody, typeToken.getType());

        if (appConfig == null || appConfig.size() == 0) {
            log.debug(StringDecoder.decode("", ""));
            return;
        }


        String status = (String) appConfig.get(StringDecoder.decode("", ""));

        // Any status other than the two decoded values leaves the response with only its body set.
        if (StringDecoder.decode("", "").equals(status)) {
            stripPrefix(responseBody);
            handleSuccess(response, appConfig);
        } else if (StringDecoder.decode("", "").equals(status)) {
            handleError(response, appConfig);
        }
    }

    @Override
    public void onConnected(HttpURLConnection conn) {
        if (conn.getHeaderField(ConfigRequest.headerName) != null) {
            ServerConfig.getInstance().syncTime(conn.getHeaderField(ConfigRequest.headerName));
        }
    }

    private void handleSuccess(HarvestResponse response, Map<String, Object> appConfig) {
        response.setStatus(StringDecoder.decode("", ""));

        log.debug(StringDecoder.decode("", "") + appConfig.get(StringDecoder.decode("", "")));

        // The run id defaults to empty when the key is absent. A numeric id arrives as a Double,
        // so 5 becomes "5.0".
        String runId = (appConfig.containsKey(StringDecoder.decode("", ""))) ? appConfig.get(StringDecoder.decode("", "")).toString() : "";
        response.setResultMessage(runId);

        updateConfig(appConfig);
    }

    private void updateConfig(Map<String, Object> data) {

        ServerConfig.getInstance().update(data);

    }
}
