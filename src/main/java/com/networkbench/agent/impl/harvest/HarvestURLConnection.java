package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.harvest.request.HarvestRequest;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts payloads to the collector over HTTP. A request that fails gives a response with error code -1.
 */
public class HarvestURLConnection implements HarvestConnectionInterface {
    private static final Logger LOG = LoggerFactory.getLogger();
    private static final int TIMEOUT = 20000;
    protected String reportUrl;
    protected String userHeaderValue;
    protected String token;

    public HarvestURLConnection(String reportUrl, String userHeaderValue, String token) {
        this.reportUrl = reportUrl;
        this.userHeaderValue = userHeaderValue;
        this.token = token;
    }

    @Override
    public HarvestResponse sendDataStr(String data, HarvestRequest request) {
        HarvestResponse response = new HarvestResponse();
        String url = request == null ? reportUrl : request.getUrl();
        HttpURLConnection conn = null;
        long start = System.currentTimeMillis();
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if (userHeaderValue != null) conn.setRequestProperty("User-Agent", userHeaderValue);
            if (token != null && !token.isEmpty()) conn.setRequestProperty("X-App-Token", token);
            if (request != null) request.applyDebugHeader(conn);
            byte[] body = (data == null ? "" : data).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            response.setStatusCode(code);
            if (request != null) request.onConnected(conn);
            String result = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            response.setResponseBody(result);
            if (code >= 400) {
                response.setErrorCode(code);
            }
            if (request != null) {
                request.recordElapsed(start);
                request.handleResult(result, response);
            }
        } catch (Throwable e) {
            LOG.debug("harvest request to " + url + " failed: " + e);
            response.setErrorCode(-1);
        } finally {
            if (conn != null) conn.disconnect();
        }
        return response;
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        in.close();
        return bos.toString("UTF-8");
    }
}
