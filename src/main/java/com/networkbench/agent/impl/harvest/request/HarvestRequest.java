/*
 * Base class for harvest requests, holding the base URL, a secure flag and the payload. Subclasses
 * must supply getUrl. They may override handleResult, recordElapsed, applyDebugHeader and
 * onConnected, which here return their input or do nothing. buildUrl turns a path into a full URL
 * by placing it after baseUrl and, unless the path already starts with a checked prefix, putting
 * one of two scheme prefixes in front, chosen by the secure flag.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringUtils2;

import java.net.HttpURLConnection;

import text.StringDecoder;

abstract public class HarvestRequest {
    public final Logger log = LoggerFactory.getLogger();
    public String baseUrl;
    private boolean secure;
    private String payload;

    public HarvestRequest(String baseUrl, boolean secure) {
        this.baseUrl = baseUrl;
        this.secure = secure;
    }

    /**
     * Removes exactly two leading characters when the value starts with the checked StringDecoder
     * prefix; any other value is returned unchanged.
     */
    private String stripPrefix(String configData) {
        String result = configData;
        if (configData.startsWith(StringDecoder.decode("", ""))) {
            result = configData.substring(2);
        }
        return result;
    }

    /**
     * A path starting with the checked prefix yields just baseUrl + path with nothing in front.
     * Otherwise the secure flag picks which of two prefixes goes before baseUrl.
     */
    public String buildUrl(String path) {
        if (path.startsWith(StringDecoder.decode("", ""))) {
            return baseUrl + path;
        } else {
            if (secure) {
                return StringDecoder.decode("", "") + baseUrl + path;
            } else {
                return StringDecoder.decode("", "") + baseUrl + path;
            }
        }
    }

    public void recordElapsed(long start) {

    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    abstract public String getUrl();

    // In debug mode the last received config data is passed on as a request header.
    public HttpURLConnection applyDebugHeader(HttpURLConnection connection) {
        // The header is added only when the stored config data is non-empty, after stripPrefix
        // runs. The same connection is returned either way, so callers can chain the call.
        if (AgentConfig.getInstance().debugMode) {
            log.info(StringDecoder.decode("", "") + HarvestConfigRequest.lastConfigData);
            if (!StringUtils2.isEmpty(HarvestConfigRequest.lastConfigData)) {
                String configData = stripPrefix(HarvestConfigRequest.lastConfigData);
                log.info(StringDecoder.decode("", "") + configData);
                connection.setRequestProperty(StringDecoder.decode("", ""), configData);
            }
        }
        return connection;
    }

    /**
     * Subclasses fill the response first and call this last; here the response is returned
     * untouched.
     */
    public HarvestResponse handleResult(String result, HarvestResponse response) {
        return response;
    }

    public void onConnected(HttpURLConnection connection) {

    }
}
