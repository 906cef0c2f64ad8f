package com.networkbench.agent.impl.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One HTTP transaction as it is harvested: URL, timings, sizes, status and the request/response headers asked for.
 */
public class ActionData extends HarvestableArray {
    private String url = "";
    private String urlParams = "";
    private String IP = "";
    private int statusCode = 0;
    private int errorCode = 0;
    private long bytesSent = 0;
    private long bytesReceived = 0;
    private int totalTime = 0;
    private int time_to_dns = 0;
    private int time_to_connect = 0;
    private int time_ssl_handshake = 0;
    private int time_first_package = 0;
    private int remainPkTime = 0;
    private long timestamp = 0;
    private String appData = "";
    private String appDataNew = "";
    private String carrier = "";
    private String connectType = "";
    private String cdnVendorName = "";
    private String appPhase = "";
    private String contentType = "";
    private int timeToQueueTime = 0;
    private int dataTag = 0;
    private String addressAllStr = "";
    private String sessionId = "";
    private String suuid = "";
    private RequestMethodType requestMethod = RequestMethodType.GET;
    private HttpLibType httpLibType = HttpLibType.URLConnection;
    private boolean okhttp3 = false;
    private boolean ok2DnsFromThread = false;
    public Map<String, String> requestHeaderParam = new HashMap<>();
    public Map<String, String> responseHeaderParam = new HashMap<>();
    private final Map<String, JsonObject> unknown = new ConcurrentHashMap<>();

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
        this.urlParams = urlParams;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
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

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTime_to_dns() {
        return time_to_dns;
    }

    public void setTime_to_dns(int time_to_dns) {
        this.time_to_dns = time_to_dns;
    }

    public int getTime_to_connect() {
        return time_to_connect;
    }

    public void setTime_to_connect(int time_to_connect) {
        this.time_to_connect = time_to_connect;
    }

    public int getTime_ssl_handshake() {
        return time_ssl_handshake;
    }

    public void setTime_ssl_handshake(int time_ssl_handshake) {
        this.time_ssl_handshake = time_ssl_handshake;
    }

    public int getTime_first_package() {
        return time_first_package;
    }

    public void setTime_first_package(int time_first_package) {
        this.time_first_package = time_first_package;
    }

    public int getRemainPkTime() {
        return remainPkTime;
    }

    public void setRemainPkTime(int remainPkTime) {
        this.remainPkTime = remainPkTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public String getAppDataNew() {
        return appDataNew;
    }

    public void setAppDataNew(String appDataNew) {
        this.appDataNew = appDataNew;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getCdnVendorName() {
        return cdnVendorName;
    }

    public void setCdnVendorName(String cdnVendorName) {
        this.cdnVendorName = cdnVendorName;
    }

    public void setAppPhase(String appPhase) {
        this.appPhase = appPhase;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTimeToQueueTime(int timeToQueueTime) {
        this.timeToQueueTime = timeToQueueTime;
    }

    public void setDataTag(int dataTag) {
        this.dataTag = dataTag;
    }

    public String getAddressAllStr() {
        return addressAllStr;
    }

    public void setAddressAllStr(String addressAllStr) {
        this.addressAllStr = addressAllStr;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public RequestMethodType getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(RequestMethodType requestMethod) {
        this.requestMethod = requestMethod;
    }

    public HttpLibType getHttpLibType() {
        return httpLibType;
    }

    public void setHttpLibType(HttpLibType httpLibType) {
        this.httpLibType = httpLibType;
    }

    public boolean isOkhttp3() {
        return okhttp3;
    }

    public void setOkhttp3(boolean okhttp3) {
        this.okhttp3 = okhttp3;
    }

    public boolean isOk2DnsFromThread() {
        return ok2DnsFromThread;
    }

    public void setOk2DnsFromThread(boolean ok2DnsFromThread) {
        this.ok2DnsFromThread = ok2DnsFromThread;
    }

    /** task results attached to this transaction, by task token */
    public Map<String, JsonObject> getUnknown() {
        return unknown;
    }

    /** total time from DNS to the end of the response */
    public int getAllTime() {
        return Math.max(totalTime, time_to_dns + time_to_connect + time_ssl_handshake + time_first_package + remainPkTime);
    }

    /** negative timings (not measured) count as 0; the total is at least the sum of the parts */
    public void correctDataInfo() {
        if (time_to_dns < 0) time_to_dns = 0;
        if (time_to_connect < 0) time_to_connect = 0;
        if (time_ssl_handshake < 0) time_ssl_handshake = 0;
        if (time_first_package < 0) time_first_package = 0;
        if (remainPkTime < 0) remainPkTime = 0;
        totalTime = getAllTime();
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(url));
        a.add(new JsonPrimitive(urlParams));
        a.add(new JsonPrimitive(requestMethod.ordinal()));
        a.add(new JsonPrimitive(httpLibType.ordinal()));
        a.add(new JsonPrimitive(IP));
        a.add(new JsonPrimitive(timestamp));
        a.add(new JsonPrimitive(totalTime));
        a.add(new JsonPrimitive(time_to_dns));
        a.add(new JsonPrimitive(time_to_connect));
        a.add(new JsonPrimitive(time_ssl_handshake));
        a.add(new JsonPrimitive(time_first_package));
        a.add(new JsonPrimitive(remainPkTime));
        a.add(new JsonPrimitive(statusCode));
        a.add(new JsonPrimitive(errorCode));
        a.add(new JsonPrimitive(bytesSent));
        a.add(new JsonPrimitive(bytesReceived));
        a.add(new JsonPrimitive(contentType));
        a.add(new JsonPrimitive(carrier));
        a.add(new JsonPrimitive(connectType));
        a.add(new JsonPrimitive(cdnVendorName));
        a.add(new JsonPrimitive(appData));
        a.add(new JsonPrimitive(appDataNew));
        a.add(new JsonPrimitive(appPhase));
        a.add(new JsonPrimitive(dataTag));
        a.add(new JsonPrimitive(timeToQueueTime));
        JsonObject extra = new JsonObject();
        for (Map.Entry<String, JsonObject> e : unknown.entrySet()) extra.add(e.getKey(), e.getValue());
        a.add(extra);
        return a;
    }
}
