/*
 * Fills an NBSTransactionState from an OkHttp request and its response, then hands the finished
 * state on to TransactionDispatcher. onRequest records the URL with its parameter part split off,
 * the method, the library type and the filtered headers. onResponse records the CDN vendor,
 * status, body length, app data and content type, then finishResponse attaches header-based error
 * data for status 400 and up, marks the end state and queues the state. onError sets an error code
 * from the exception and, for a state not yet complete, ends it and dispatches an ErrorEvent.
 * Every callback returns at once when Harvest reports HTTP network collection is off.
 */
package com.networkbench.agent.impl.okhttp3;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.action.data.ActionBuilder;
import com.networkbench.agent.impl.event.transaction.ErrorEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.instrumentation.NBSNetworkProcessHeader;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NBSTransactionStateUtil;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.TransactionDispatcher;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpTransactionTracker implements TransactionListener {

    private static final Logger LOG = LoggerFactory.getLogger();
    /**
     * Volatile so any calling thread reads the current value; no code in this class assigns it
     * after construction.
     */
    private volatile boolean enabled = true;

    /**
     * For status 400 or above, copies each response header that has a non-null value into a map
     * sorted by name and stores it as error data; below 400 nothing is recorded. With an empty
     * response message the exception text (or "") becomes the main message; otherwise the response
     * message is the main one and the exception text goes in the third argument, e.g. 404 "Not
     * Found" with no exception gives ("Not Found", headers, "").
     */
    private static void recordErrorResponse(NBSTransactionState state, Response response) {
        if (state.getStatusCode() >= 400) {
            Map<String, Object> encodingParams = new TreeMap();
            Headers headers = response.headers();
            if (headers != null && headers.size() > 0) {
                Iterator iterator = headers.names().iterator();

                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    // For a header that repeats, only one value is kept, since OkHttp's
                    // Headers.get returns the last one.
                    String value = headers.get(name);
                    if (value != null) {
                        encodingParams.put(name, value);
                    }
                }
            }

            String msg = state.getException() != null ? state.getException() : "";
            if (TextUtils.isEmpty(response.message())) {
                state.setErrorDataInfo(msg, encodingParams, "");
            } else {
                state.setErrorDataInfo(response.message(), encodingParams, msg);
            }
        }

    }

    /**
     * Error data is recorded first because the 504 check below reads getErrorData().message, which
     * recordErrorResponse fills for any status of 400 or more.
     */
    private static void finishResponse(NBSTransactionState state, Response response) {
        recordErrorResponse(state, response);

        state.setEndState();
        // A 504 whose error message starts with a fixed prefix is only logged and never queued.
        if (state.getStatusCode() == 504 && state.getErrorData().message.startsWith(text.StringDecoder.decode("", ""))) {
            LOG.info(text.StringDecoder.decode("", "") + state.getErrorData().message);
            return;
        }

        // The finished state joins the shared TransactionDispatcher.transactions collection.
        TransactionDispatcher.transactions.add(state);
        AgentLog.v(text.StringDecoder.decode("", "") + state.toString());

    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * App data is stored only when it is non-null, non-empty and app data is enabled in
     * AgentConfig; the byte count and status code are set in every case.
     */
    public static void setResponseData(NBSTransactionState state, String appData, int bytes, int statusCode) {
        if (appData != null && !"".equals(appData) && AgentConfig.getInstance().isAppDataEnabled()) {
            state.setAppData(appData);
        }

        state.setBytesReceivedContent(bytes);
        state.setStatusCode(statusCode);
    }

    @Override
    public void onError(NBSTransactionState state, IOException e) {
        // The error code is set from the exception even for a state that is already complete.
        if (!this.isNetworkEnabled()) return;

        LOG.info(text.StringDecoder.decode("", ""));
        NBSTransactionStateUtil.setErrorCodeFromException(state, e);
        // Ending, error data and the ErrorEvent happen only for a state not yet complete; if end()
        // yields no action nothing is dispatched.
        if (!state.isComplete()) {
            ActionBuilder action = state.end();
            if (action == null) {
                return;
            }

            action.setHttpLibType(HttpLibType.OkHttp);
            if (state.isError()) {
                String message = "";
                if (state.getException() != null) {
                    message = state.getException();
                }
                LOG.info(text.StringDecoder.decode("", "") + message);
                // Exception-based errors carry an empty header map, unlike the response path,
                // which has headers to copy.
                state.setErrorDataInfo(message, new HashMap<String, Object>(), "");
            }

            TransactionDispatcher.dispatch(new ErrorEvent(state));
        }
    }

    @Override
    public boolean isNetworkEnabled() {
        return Harvest.isHttp_network_enabled();
    }

    @Override
    public void onRequest(Request request, NBSTransactionState state) {
        if (!this.isNetworkEnabled()) return;
        String url = request.url().toString();
        String params = null;
        // When the URL contains the separator text, the part before its first occurrence stays as
        // the URL and everything from one character past that index becomes the params; otherwise
        // params stay null.
        if (url != null && url.contains(text.StringDecoder.decode("", ""))) {
            int splitPoint = url.indexOf(text.StringDecoder.decode("", ""));
            String tmp = url.substring(0, splitPoint);
            params = url.substring(splitPoint + 1);
            url = tmp;
        }

        state.setUrl(url);
        state.setUrlParams(params);
        state.setAllGetRequestParams(params);
        NBSTransactionStateUtil.setRequestMethod(state, request.method());
        state.setCarrier("");
        state.setHttpLibType(HttpLibType.OkHttp);
        if (url == null) return;
        // Runs after setUrl and setUrlParams because processRequestHeaders reads both back from
        // the state.
        processRequestHeaders(state, request);
    }

    @Override
    public void onResponse(Response response, NBSTransactionState state) {
        if (!this.isNetworkEnabled()) return;

        if (response == null) {
            LOG.e(text.StringDecoder.decode("", ""));
            return;
        }

        // The CDN header name comes from the agent configuration; a blank name skips this, and a
        // missing header is stored as "".
        if (Harvest.isCdn_enabled()) {
            NBSAndroidAgentImpl agent = NBSAgent.getImpl();
            if (agent != null) {
                String cdnHearKey = agent.getAgentConfiguration().getCdnHeaderName();
                LOG.info(text.StringDecoder.decode("", "") + cdnHearKey);
                if (cdnHearKey != null && !cdnHearKey.isEmpty()) {
                    String vendor_name = response.header(cdnHearKey);
                    state.setCdnVendorName(vendor_name == null ? "" : vendor_name);
                    LOG.info(text.StringDecoder.decode("", "") + vendor_name);
                }
            }
        }

        int statusCode = response.code();

        ResponseBody body = response.body();
        // A null body counts as 0; OkHttp reports -1 when the length is unknown, and that value is
        // passed on as is.
        long contentLength = body == null ? 0L : body.contentLength();

        // With app data disabled "" is passed, which setResponseData ignores.
        String appData = AgentConfig.getInstance().isAppDataEnabled() ? response.header(text.StringDecoder.decode("", "")) : "";

        setResponseData(state, appData, (int) contentLength, statusCode);

        AgentLog.print(text.StringDecoder.decode("", ""));

        // The newer app data field needs both the app data flag and the new app data flag.
        if (AgentConfig.getInstance().isAppDataEnabled() && AgentConfig.getInstance().isAppDataNewEnabled()) {
            state.setAppDataNew(response.header(text.StringDecoder.decode("", "")));
        }

        // Content type is set before finishResponse so the queued state carries it.
        setContentType(state, response);
        finishResponse(state, response);


    }

    /**
     * Parses the content type header with JsonUtils.parseContentType; any exception is logged and
     * the state's content type is left unchanged.
     */
    private static void setContentType(NBSTransactionState state, Response response) {
        try {
            String contentType = response.header(text.StringDecoder.decode("", ""));
            contentType = JsonUtils.parseContentType(contentType);
            state.setContentType(contentType);
        } catch (Exception ignored) {
            LOG.d(text.StringDecoder.decode("", ""));
        }

    }

    /**
     * Applies the parameter filter to the stored URL params, then gives NBSTransactionStateUtil a
     * lookup that reads request header values by name, returning "" for a null name.
     */
    private static void processRequestHeaders(NBSTransactionState state, final Request request) {
        NBSTransactionStateUtil.processParamsFilter(state, state.getUrlParams());
        NBSNetworkProcessHeader processHeader = new NBSNetworkProcessHeader() {
            @Override
            public String getFilterHeader(String name) {
                return request != null && name != null ? request.header(name) : "";
            }
        };
        NBSTransactionStateUtil.processHeaderParam(state.getUrl(), processHeader, state);
    }
}
