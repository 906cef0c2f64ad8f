package com.networkbench.agent.impl.webview;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** A request of a WebView page and the response it got (WebViewResourceReporter.reportResponse). */
public class ConfirmDialog {
    public final String url;
    public final long timestamp = System.currentTimeMillis();
    public boolean mainFrame;
    public boolean responseReceived;
    private String method = "GET";
    private Map<String, String> requestHeaders = new HashMap<>();
    private Map<String, String> responseHeaders = new HashMap<>();
    private boolean gesture;
    private InputStream data;
    private String encoding = "";
    private String mimeType = "";
    private String reasonPhrase = "";
    private int statusCode;

    public ConfirmDialog(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders == null ? new HashMap<String, String>() : requestHeaders;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders == null ? new HashMap<String, String>() : responseHeaders;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setGesture(boolean gesture) {
        this.gesture = gesture;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
