/*
 * Captures one HTTP request as a pending report of type HTTP_REQUEST, copying its fields from the
 * ActionBuilder held by an NBSTransactionState when the event is built. The constructor also
 * stamps the current time and records the calling thread's stack trace, unless the transaction
 * asks to skip it. That trace leaves out the frames shouldSkipFrame rejects and is capped at the
 * agent's stack trace limit. After construction the object is a plain holder: setters overwrite
 * single fields and getters expose them for reporting. The headers and parameters maps are the
 * transaction data's own map objects, assigned by reference.
 */
package com.networkbench.agent.impl.event.transaction;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.action.data.ActionBuilder;
import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.PendingReport;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import text.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestEvent extends PendingReport {
    private static Logger logger = LoggerFactory.getLogger();
    private String url;
    private int statusCode;
    private String host;
    private String stackTrace;
    private Map<String, Object> extras;
    private String tag;
    private String appData;
    private String requestBody;
    private String payload;
    private String requestId;
    private String contentType;
    private RequestMethodType method;
    private HttpLibType libType = HttpLibType.URLConnection;
    private Map responseHeaders;
    private int responseSize;
    public HashMap<String, String> headers = new HashMap<String, String>();
    public HashMap<String, String> parameters = new HashMap<String, String>();
    private String protocol;
    private String userAgent;

    /**
     * Host and extras come from the arguments. The appData argument is stored as the tag, while
     * the appData field is read from the transaction data instead.
     */
    public HttpRequestEvent(NBSTransactionState state, String host, Map<String, Object> extras, String appData) {
        super(EventType.HTTP_REQUEST);

        ActionBuilder transactionData = state.getTransactionData();

        String url = transactionData.getBaseUrl();
        String requestBody = transactionData.getRequestBody();

        // Without a base URL, construction stops here and every later field keeps its default:
        // null strings, status 0, no timestamp, empty header and parameter maps, and URLConnection
        // as the library type.
        if (url == null) return;
        this.url = url;
        // A status of 0 means no code was recorded and is stored as -1; for example 0 becomes -1
        // and 404 stays 404.
        this.statusCode = transactionData.getStatusCode() == 0 ? -1 : transactionData.getStatusCode();
        setTimestamp(System.currentTimeMillis());

        if (transactionData.isSkipStackTrace()) {
            // An empty string rather than null, so a skipped trace is still distinct from an event
            // that stopped early on a null URL.
            this.stackTrace = "";
        } else {
            this.stackTrace = buildStackTrace();
        }

        this.host = host;
        this.extras = extras;
        this.appData = transactionData.getAppData();

        this.requestBody = requestBody;
        this.tag = appData;

        this.method = transactionData.getMethod();
        this.requestId = transactionData.getRequestId();
        this.contentType = transactionData.getContentType();

        this.libType = transactionData.getLibType();

        this.responseSize = transactionData.getResponseSize();
        protocol = transactionData.getProtocol();

        // These assignments replace the empty maps created at field initialisation with the
        // transaction data's maps, so later changes through either object are seen by both.
        headers = transactionData.headers;
        parameters = transactionData.parameters;
        this.userAgent = transactionData.getUserAgent();

        this.responseHeaders = transactionData.getResponseHeaders();
        payload = transactionData.getPayload();
    }

    /**
     * Walks the current thread's frames in order, drops those shouldSkipFrame rejects, and appends
     * each kept frame followed by a newline, the last one included. Kept frames are counted and
     * the loop stops once the count reaches NBSAgent.getStackTraceLimit(). With a limit of 3 and
     * frames A, B (skipped), C, D, E, the result is A, C and D, one per line. The limit is checked
     * only after a frame is appended, so a limit of 0 or less still keeps the first frame that
     * passes the filter.
     */
    private String buildStackTrace() {
        StringBuilder sb = new StringBuilder();
        int frameCount = 0;
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();

        for (int i = 0; i < stackTraces.length; i++) {
            StackTraceElement frame = stackTraces[i];

            if (shouldSkipFrame(frame)) {
                continue;
            }
            sb.append(frame.toString());

            if (i <= (stackTraces.length - 1)) {
                sb.append("\n");
            }

            frameCount++;

            if(frameCount >= NBSAgent.getStackTraceLimit()){
                break;
            }
        }
        return sb.toString();
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map getResponseHeaders() {
        return responseHeaders;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String toString() {
        // Joins the fields between label strings into one text, then applies a regex replaceAll to
        // the whole result.
        return (StringDecoder.decode("", "") + url + StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", "") + host +
                StringDecoder.decode("", "") + stackTrace + StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + requestBody
                + StringDecoder.decode("", "") + appData + StringDecoder.decode("", "") + requestId + StringDecoder.decode("", "") + responseSize
                + StringDecoder.decode("", "") + method + StringDecoder.decode("", "") + contentType + StringDecoder.decode("", "") + responseSize)
                .replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public void setResponseHeaders(Map responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    // Frames belonging to the agent itself are left out of the recorded stack trace
    private boolean shouldSkipFrame(StackTraceElement stackTraceElement) {
        // Three prefix tests decide the skip: one on the class name alone, and two that need both
        // a class-name prefix and a method-name prefix. Any match drops the frame.
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();

        if (className.startsWith(StringDecoder.decode("", ""))) {
            return true;
        }
        if (className.startsWith(StringDecoder.decode("", "")) && methodName.startsWith(StringDecoder.decode("", ""))) {
            return true;
        }

        if (className.startsWith(StringDecoder.decode("", "")) && methodName.startsWith(StringDecoder.decode("", ""))) {
            return true;
        }
        return false;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public int getResponseSize() {
        return responseSize;
    }

    public String getAppData() {
        return appData;
    }

    public RequestMethodType getMethod() {
        return method;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public HttpLibType getLibType() {
        return libType;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getHost() {
        return host;
    }

    /**
     * Returns the recorded trace. This is an empty string when the transaction skipped it, and
     * null when construction stopped on a null URL.
     */
    public String getStackTrace2() {
        return stackTrace;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getTag() {
        return tag;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPayload() {
        return payload;
    }
}
