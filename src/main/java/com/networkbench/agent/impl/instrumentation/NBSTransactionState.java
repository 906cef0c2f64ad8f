package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.action.data.ActionBuilder;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One HTTP request while it runs: what the interceptor, DNS and event listeners measured.
 * end() turns it into the transaction record (ActionBuilder).
 */
public class NBSTransactionState {
    /** the message, response headers and exception text of a failed request */
    public static class ErrorData {
        public String message = "";
        public Map<String, ?> params = new HashMap<>();
        public String exception = "";
    }

    private final String id = UUID.randomUUID().toString();
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private String url;
    private String urlParams = "";
    private String allGetRequestParams = "";
    private RequestMethodType requestMethod = RequestMethodType.GET;
    private HttpLibType httpLibType = HttpLibType.URLConnection;
    private String carrier = "";
    private int statusCode;
    private int errorCode;
    private String exception;
    private long bytesSent;
    private long bytesReceived;
    private String appData = "";
    private String appDataNew = "";
    private String contentType = "";
    private String cdnVendorName = "";
    private String uuid = "";
    private String requestHeaderIdValue = "";
    private String ipAddress = "";
    private int dnsElapse = -1;
    private int tcpHandShakeTime = -1;
    private int sslHandShakeTime = -1;
    private int firstPacketPeriod = -1;
    private boolean okhttp3;
    private boolean endState;
    private boolean complete;
    private final ErrorData errorData = new ErrorData();
    private final Map<String, String> apmsList = new ConcurrentHashMap<>();
    private ActionBuilder transactionData;
    public int remainPackage = -1;
    public Map<String, String> requestHeaderParam = new HashMap<>();
    public Map<String, String> responseHeaderParam = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams == null ? "" : urlParams;
    }

    public void setAllGetRequestParams(String params) {
        this.allGetRequestParams = params == null ? "" : params;
    }

    public void setRequestMethod(RequestMethodType requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setHttpLibType(HttpLibType httpLibType) {
        this.httpLibType = httpLibType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode, String exception) {
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public String getException() {
        return exception;
    }

    public boolean isError() {
        return statusCode >= 400 || errorCode != 0;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setErrorDataInfo(String message, Map<String, ?> params, String exception) {
        errorData.message = message == null ? "" : message;
        errorData.params = params == null ? new HashMap<String, Object>() : params;
        errorData.exception = exception == null ? "" : exception;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    /** the response size as the Content-Length told it; a measured size takes precedence */
    public void setBytesReceivedContent(int bytes) {
        if (bytesReceived <= 0 && bytes > 0) this.bytesReceived = bytes;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public void setAppDataNew(String appDataNew) {
        this.appDataNew = appDataNew == null ? "" : appDataNew;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCdnVendorName(String cdnVendorName) {
        this.cdnVendorName = cdnVendorName;
    }

    public void setUUid(String uuid) {
        this.uuid = uuid;
    }

    public void setRequestHeaderIdValue(String value) {
        this.requestHeaderIdValue = value == null ? "" : value;
    }

    public Map<String, String> getApmsList() {
        return apmsList;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getDnsElapse() {
        return dnsElapse;
    }

    public void setDnsElapse(int dnsElapse) {
        this.dnsElapse = dnsElapse;
    }

    public int getTcpHandShakeTime() {
        return tcpHandShakeTime;
    }

    public void setTcpHandShakeTime(int ms) {
        this.tcpHandShakeTime = ms;
    }

    public int getSslHandShakeTime() {
        return sslHandShakeTime;
    }

    public void setSslHandShakeTime(int ms) {
        this.sslHandShakeTime = ms;
    }

    public int getFirstPacketPeriod() {
        return firstPacketPeriod;
    }

    public void setFirstPacketPeriod(int ms) {
        this.firstPacketPeriod = ms;
    }

    public boolean isOkhttp3() {
        return okhttp3;
    }

    public void setokhttp3(boolean okhttp3) {
        this.okhttp3 = okhttp3;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** the response was read to its end */
    public void setEndState() {
        if (endTime == 0) endTime = System.currentTimeMillis();
        endState = true;
    }

    public boolean isComplete() {
        return complete;
    }

    public ActionBuilder getTransactionData() {
        return transactionData;
    }

    /** ends the request (once) and builds its transaction record */
    public synchronized ActionBuilder end() {
        if (complete) {
            return transactionData;
        }
        complete = true;
        if (endTime == 0) endTime = System.currentTimeMillis();
        String host = "";
        try {
            host = url == null ? "" : new java.net.URL(url).getHost();
        } catch (Exception ignored) {
            // not a URL: no host
        }
        ActionBuilder data = new ActionBuilder(id, "", statusCode, statusCode, errorCode, startTime, endTime, url, url, "",
                requestMethod, httpLibType, (int) bytesReceived, ipAddress, tcpHandShakeTime, sslHandShakeTime,
                firstPacketPeriod, contentType, "", (int) bytesReceived, carrier, "", remainPackage,
                new HashMap<>(requestHeaderParam), new HashMap<>(responseHeaderParam), host, endTime - startTime,
                requestHeaderIdValue, startTime);
        data.setErrorMessage(exception == null ? "" : exception);
        data.setHasError(isError());
        data.setNetworkType(String.valueOf(com.networkbench.agent.impl.util.NetworkUtils.getNetworkType(AgentConfig.getInstance().getContext())));
        data.urlParams = urlParams;
        data.appData = appData;
        data.appDataNew = appDataNew;
        data.bytesSent = bytesSent;
        data.bytesReceived = bytesReceived;
        data.dnsTime = dnsElapse;
        data.suuid = uuid;
        data.sessionId = AgentConfig.getInstance().getSessionId();
        data.cdnVendorName = cdnVendorName;
        data.requestId = requestHeaderIdValue;
        data.okhttp3 = okhttp3;
        data.requestHeaderParam = requestHeaderParam;
        data.headers = new HashMap<>(responseHeaderParam);
        data.parameters = new HashMap<>(apmsList);
        data.setFinished(endState);
        transactionData = data;
        return data;
    }

    @Override
    public String toString() {
        return "NBSTransactionState{" + requestMethod + " " + url + " status=" + statusCode + " error=" + errorCode
                + " sent=" + bytesSent + " received=" + bytesReceived + " time=" + (endTime - startTime) + "}";
    }
}
