/*
 * Records the measurements of one network request for reporting. The constructor fixes the
 * request's identity and timing: actionId, startTime, endTime, duration, domain and path are
 * final. Setters and updateFromState then overwrite the handshake, packet and response values, and
 * other code writes the public transaction fields. Many getters are aliases of the same field
 * under a second name: host and address-all read domain, address and remote IP read ip, and the
 * several timing getters read the handshake and packet fields. Only errorCode is guarded by the
 * lock; every other field is read and written without synchronization.
 */
package com.networkbench.agent.impl.action.data;

import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.AgentConfig;
import text.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class ActionBuilder {
    /**
     * Guards only errorCode, through getErrorCode, getErrorCodeOrMinusOne and setErrorCode; taking
     * it anywhere else adds no ordering for the other fields.
     */
    private final Object lock = new Object();
    private boolean finished = false;
    private final String actionId;
    private String actionName;
    private String tag = "";
    private int statusCode;
    private int responseCode;
    private int errorCode;
    /**
     * startTime, endTime and duration have no setters, so a corrected timing needs a new instance;
     * getEndTime reports an endTime of -1 as 0.
     */
    private final long startTime ;
    private final long endTime;
    private final long duration ;
    private boolean hasError = false;
    private String errorMessage = "";
    /**
     * Public and non-final, so callers can rewrite it directly; getUrl and getBaseUrl both return
     * whatever it holds at the time.
     */
    public String url;
    private final String domain;
    private final String path;
    private RequestMethodType requestMethod;  //get   post
    private String networkType;
    private Map extras;
    private String remark;
    private boolean flagEnabled;
    private HttpLibType httpLibType;
    private int contentLength;
    private String ip;
    private int tcpHandShake;
    private int sslHandShake;
    private int firstPacketPeriod;
    private String contentType;
    private String userAgent;
    private int dataSize;
    private String carrier ;
    private String networkName ;
    private int retryCount ;
    private int remainPackage ;
    /**
     * Both header maps are the references passed to the constructor and stay shared with whoever
     * passed them.
     */
    public HashMap<String,String> requestHeaders;
    public HashMap<String,String> responseHeaders;
    /**
     * Read once from AgentConfig in the constructor, so a later change to the configured rate does
     * not reach actions that already exist.
     */
    private int sampleRate;


    private long timeStamp;


    /**
     * Fields such as networkType, extras, remark, errorMessage, hasError and flagEnabled are not
     * set here and keep their defaults until their setters are called.
     */
    public ActionBuilder(final String actionId, final String actionName, final int statusCode, final int responseCode,
                         final int errorCode, final long startTime, final long endTime, final String url, final String path, final String s,
                         final RequestMethodType getMethod, final HttpLibType otherLibrary, final int contentLength, final String ip,
                         final int tcpHandShake, final int sslHandShake, final int firstPacketPeriod, final String contentType, final String userAgent,
                         final int dataSize, final String carrierStr, final String networkName, final int remainPackage,
                         final HashMap requestHeaders,final HashMap responseHeaders,final String domain ,final long duration,String tag,long timeStamp) {
        this.actionId = actionId;
        this.actionName = actionName;
        this.statusCode = statusCode;
        this.responseCode = responseCode;
        this.errorCode = errorCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.url = url;
        this.domain = domain;
        this.duration = duration ;
        this.path = path;
        this.requestMethod = getMethod;
        this.httpLibType = otherLibrary;
        this.contentLength = contentLength;
        this.ip = ip;
        this.tcpHandShake = tcpHandShake;
        this.sslHandShake = sslHandShake;
        this.firstPacketPeriod = firstPacketPeriod;
        this.contentType = contentType;
        this.userAgent = userAgent;
        this.dataSize = dataSize;
        this.carrier = carrierStr;
        this.networkName = networkName;
        this.retryCount = 0;    //请求重试次数
        this.remainPackage = remainPackage;
        this.requestHeaders = requestHeaders;
        this.responseHeaders = responseHeaders;
        // Snapshot of the global sample rate at the moment the action is built.
        this.sampleRate = AgentConfig.getInstance().getSampleRate();
        this.tag= tag ;
        this.timeStamp = timeStamp ;
    }

    public String getTag() {
        return tag;
    }

    public int getRemainPackage() {
        return remainPackage;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Maps the default errorCode of 0 to -1 and passes any other value through unchanged, e.g. 0
     * gives -1 and 500 gives 500.
     */
    public int getErrorCodeOrMinusOne(){
        synchronized (lock) {
            return errorCode == 0 ? -1 : errorCode;
        }
    }

    @Override
    public String toString() {
        // Appends each decoded label and field value in a fixed order; domain, ip, dataSize and
        // the public transaction fields are not part of the output.
        String resultStr = StringDecoder.decode("", "") + this.actionId;
        resultStr += StringDecoder.decode("", "") + this.actionName;
        resultStr += StringDecoder.decode("", "") + this.statusCode;
        resultStr += StringDecoder.decode("", "") + this.responseCode;
        resultStr += StringDecoder.decode("", "") + this.errorCode;
        resultStr += StringDecoder.decode("", "") + this.startTime;
        resultStr += StringDecoder.decode("", "") + this.endTime;
        resultStr += StringDecoder.decode("", "") + this.url;
        resultStr += StringDecoder.decode("", "") + this.path;
        resultStr += StringDecoder.decode("", "") + this.requestMethod;
        resultStr += StringDecoder.decode("", "") + this.contentType;
        resultStr += StringDecoder.decode("", "") + this.userAgent;
        resultStr += StringDecoder.decode("", "") + this.contentLength;
        resultStr += StringDecoder.decode("", "") + this.tcpHandShake;
        resultStr += StringDecoder.decode("", "") + this.sslHandShake;
        resultStr += StringDecoder.decode("", "") + this.firstPacketPeriod;
        resultStr += StringDecoder.decode("", "") + this.remainPackage;
        resultStr += StringDecoder.decode("", "") + this.duration;
        resultStr += StringDecoder.decode("", "") + this.retryCount;
        return  resultStr ;

    }

    public int getErrorCode(){
        synchronized (lock){
            return errorCode;
        }
    }

    public void setRemainPackage(int remainPackage) {
        this.remainPackage = remainPackage;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setFirstPacketPeriod(int firstPacketPeriod) {
        this.firstPacketPeriod = firstPacketPeriod;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Writes under the same lock the two errorCode getters take, so readers on other threads see
     * the latest value.
     */
    public void setErrorCode(int errorCode) {
        synchronized (lock){
            this.errorCode = errorCode;
        }
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setSslHandShake(int sslHandShake) {
        this.sslHandShake = sslHandShake;
    }

    public void setTcpHandShake(int tcpHandShake) {
        this.tcpHandShake = tcpHandShake;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void setFlagEnabled(boolean flagEnabled) {
        this.flagEnabled = flagEnabled;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setRequestMethod(RequestMethodType requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setHttpLibType(HttpLibType httpLibType) {
        this.httpLibType = httpLibType;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Copies the four connection timings only when the state comes from OkHttp 3; for any other
     * state the fields are left unchanged. A null state throws before the check.
     */
    public void updateFromState(NBSTransactionState state){
        if(state.isOkhttp3()){
            this.tcpHandShake = state.getTcpHandShakeTime();
            this.sslHandShake = state.getSslHandShakeTime();
            // Reads the state's remainPackage field directly rather than through a getter.
            this.remainPackage = state.remainPackage;
            this.firstPacketPeriod = state.getFirstPacketPeriod();

        }
    }

    public HttpLibType getHttpLibType() {
        return httpLibType;
    }

    public long getDuration() {
        return duration;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isHasError() {
        return hasError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getActionId() {
        return actionId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getNetworkType() {
        return networkType;
    }

    public int getContentLength() {
        return contentLength;
    }

    public String getIp() {
        return ip;
    }

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        // Only the exact value -1 is mapped, e.g. -1 gives 0 and 1500 gives 1500; any other
        // negative value passes through.
        return this.endTime == -1 ? 0 : this.endTime;
    }

    public String getUrl() {
        return url;
    }

    public String getDomain() {
        return domain;
    }

    public Map getExtras() {
        return extras;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public RequestMethodType getRequestMethod() {
        return requestMethod;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getDataSize() {
        return dataSize;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getSslHandShake() {
        return sslHandShake;
    }

    public int getTcpHandShake() {
        return tcpHandShake;
    }

    public int getFirstPacketPeriod() {
        return firstPacketPeriod;
    }

    // transaction details filled by NBSTransactionState.end()
    public String urlParams = "";
    public String appData = "";
    public String appDataNew = "";
    public long bytesSent;
    public long bytesReceived;
    public int dnsTime;
    public int queueTime;
    public String suuid = "";
    public String sessionId = "";
    public String cdnVendorName = "";
    public String requestId = "";
    public String protocol = "";
    public String traceId;
    public String traceData;
    public String extraData;
    public String payload = "";
    public String attributes = "";
    public String metadata = "";
    public String attributesJson = "";
    public boolean okhttp3;
    public boolean ok2DnsFromThread;
    public boolean skipStackTrace;
    /**
     * These three maps start out empty, not null, but they are public and can be replaced.
     */
    public Map<String, String> requestHeaderParam = new HashMap<>();
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> parameters = new HashMap<>();

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getBaseUrl() {
        // Returns the full url field as stored, the same value as getUrl.
        return url;
    }

    /** the query string of the URL */
    public String getRequestBody() {
        // Returns the same urlParams field as getUrlParams.
        return urlParams;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public String getHost() {
        // Host, domain and getAddressAllStr all return the same domain field.
        return domain;
    }

    public String getAddress() {
        // getAddress and getRemoteIp both return the ip field.
        return ip;
    }

    public String getRemoteIp() {
        return ip;
    }

    public String getAddressAllStr() {
        return domain;
    }

    public RequestMethodType getMethod() {
        return requestMethod;
    }

    public String getRequestId() {
        return requestId;
    }

    public HttpLibType getLibType() {
        return httpLibType;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getResponseSize() {
        return dataSize;
    }

    public Map getResponseHeaders() {
        return responseHeaders;
    }

    public String getPayload() {
        return payload;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getAppData() {
        return appData;
    }

    public String getAppDataNew() {
        return appDataNew;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public int getTotalTime() {
        // Narrows the long duration to int, so values above Integer.MAX_VALUE wrap around, e.g.
        // 2147483648 becomes -2147483648.
        return (int) duration;
    }

    public int getDnsTime() {
        return dnsTime;
    }

    public int getConnectTime() {
        // Connect, SSL and first-packet times are aliases of tcpHandShake, sslHandShake and
        // firstPacketPeriod.
        return tcpHandShake;
    }

    public int getSslTime() {
        return sslHandShake;
    }

    public int getFirstPacketTime() {
        return firstPacketPeriod;
    }

    public int getRemainPacketTime() {
        // Both remain-packet getters return the same remainPackage field.
        return remainPackage;
    }

    public int getRemainPkTime() {
        return remainPackage;
    }

    public int getQueueTime() {
        return queueTime;
    }

    public long getSendTime() {
        // Send time is the startTime given to the constructor.
        return startTime;
    }

    public long getReceiveTime() {
        // Goes through getEndTime, so an endTime of -1 is reported here as 0.
        return getEndTime();
    }

    public String getExtraData() {
        return extraData;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTraceData() {
        return traceData;
    }

    public String getSuuid() {
        return suuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCdnVendorName() {
        return cdnVendorName;
    }

    public boolean isOkhttp3() {
        return okhttp3;
    }

    public boolean isOk2DnsFromThread() {
        return ok2DnsFromThread;
    }

    public boolean isSkipStackTrace() {
        return skipStackTrace;
    }

    /** whether all phases (DNS, connect, first packet) were measured */
    public boolean isTimingComplete() {
        // A zero or negative value counts as unmeasured, and sslHandShake is not checked; e.g. dns
        // 12, tcp 30, first packet 0 gives false, while dns 12, tcp 30, first packet 45 gives true
        // even if SSL is 0.
        return dnsTime > 0 && tcpHandShake > 0 && firstPacketPeriod > 0;
    }
}
