/*
 * Turns WebView resource callbacks into agent records. Each public method reads the request's
 * method, headers, URL and main-frame flag, plus either an error or a response, into a new record
 * object. It stores the URL's status code through recordStatusCode and then passes the record to
 * TransactionDispatcher.dispatch. recordStatusCode writes into the shared
 * TransactionDispatcher.statusCodes map and applies the harvest configuration's ignore-error rules
 * on the way. Both entry points catch their own failures and only log them, so a bad callback
 * never reaches the WebView caller.
 */
package com.networkbench.agent.impl.webview.handler;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.TransactionDispatcher;
import com.networkbench.agent.impl.util.ErrorRules;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.webview.ErrorCodeMapper;
import com.networkbench.agent.impl.webview.OnNextListener;
import com.networkbench.agent.impl.webview.ConfirmDialog;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;
import text.StringDecoder;

public class WebViewResourceReporter {
    public static final boolean DEBUG = false;
    private static Logger logger = LoggerFactory.getLogger();

    /**
     * Builds an OnNextListener record for a failed load. ErrorCodeMapper maps the raw error code
     * once, and the same mapped value is both set on the record and stored in statusCodes. A null
     * request, error or description throws inside the try, and the exception is logged rather than
     * passed on.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void reportError(final WebResourceRequest request, final WebResourceError errorResponse, String mainFrameUrl) {
        try {
            Logger log = AgentConfig.logger;
            log.debug(StringDecoder.decode("", "") + mainFrameUrl);

            int code = errorResponse.getErrorCode();
            String description = errorResponse.getDescription().toString();
            String method = request.getMethod();
            Map<String, String> header = request.getRequestHeaders();
            String url = request.getUrl().toString();
            boolean hasGesture = request.hasGesture();
            boolean isForMainFrame = request.isForMainFrame();
            log.debug(StringDecoder.decode("", "") + url + StringDecoder.decode("", "") + method + StringDecoder.decode("", "") + isForMainFrame);

            OnNextListener error = new OnNextListener(url);
            error.mainFrame = isForMainFrame;
            error.setErrorCode(ErrorCodeMapper.map(code));
            error.setDescription(description);
            error.setRequestHeaders(header);
            error.setMethod(method);
            // This runs before dispatch, so the statusCodes map already holds this URL's code when
            // the record is dispatched.
            recordStatusCode(url, ErrorCodeMapper.map(code));

            // A URL equal to mainFrameUrl counts as main frame even when isForMainFrame is false.
            // A null mainFrameUrl leaves the request's own flag as it is.
            if (mainFrameUrl != null && mainFrameUrl.equals(url)) {
                error.mainFrame = true;
            }
            TransactionDispatcher.dispatch(error);
        } catch (Exception e) {
            AgentConfig.logger.error(StringDecoder.decode("", "") + e.getMessage());
        }

    }

    /**
     * Stores the code under the URL in the shared statusCodes map. For a non-empty URL, a code
     * matched by the configured ignore-error rules is stored as 200 instead: a 404 on a URL that
     * matches a rule is put as 200. An empty or null URL skips the rule check but is still put.
     */
    private static void recordStatusCode(String url, int code) {
        if (!TextUtils.isEmpty(url)) {
            NBSAndroidAgentImpl impl = NBSAgent.getImpl();
            HarvestConfiguration config = null;
            // If the agent impl or its harvest configuration is absent, no rules apply and the
            // code is stored unchanged.
            if (impl != null) {
                config = impl.getHarvestConfiguration();
            }
            if (config != null) {
                String ignoreErrorRule = config.getIgnoreErrRules();
                // errors matching an ignore rule are recorded as successful
                if (ErrorRules.matches(url, code, ignoreErrorRule)) {
                    code = 200;
                }
            }
        }
        TransactionDispatcher.statusCodes.put(url, code);
    }

    /**
     * Builds a ConfirmDialog record that carries request details and the response body stream,
     * encoding, MIME type, reason phrase, headers and status code, and marks it responseReceived.
     * It catches Throwable, which is wider than reportError's Exception.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void reportResponse(final WebResourceRequest request, final WebResourceResponse errorResponse, String mainFrameUrl) {
        try {
            String method = request.getMethod();
            Map<String, String> header = request.getRequestHeaders();
            String url = request.getUrl().toString();
            boolean hasGesture = request.hasGesture();
            boolean isForMainFrame = request.isForMainFrame();

            // A response whose URL equals mainFrameUrl but is not flagged main frame returns
            // before any record or status code is written. statusCodes keeps whatever was already
            // stored for that URL. reportError instead promotes the same case to main frame.
            if (mainFrameUrl != null && mainFrameUrl.equals(url) && !isForMainFrame) {
                logger.debug(StringDecoder.decode("", "") + isForMainFrame + StringDecoder.decode("", "") + url);
                return;
            }
            logger.debug(StringDecoder.decode("", "") + method + StringDecoder.decode("", "") + url);


            // The body stream is handed to the record as is; it is neither read nor closed here.
            InputStream data = errorResponse.getData();
            String encoding = errorResponse.getEncoding();
            String mimeType = errorResponse.getMimeType();
            String reasonPhrase = errorResponse.getReasonPhrase();
            Map<String, String> responseHeaders = errorResponse.getResponseHeaders();
            int statusCode = errorResponse.getStatusCode();

            ConfirmDialog response = new ConfirmDialog(url);
            response.setMethod(method);
            response.setRequestHeaders(header);
            response.setGesture(hasGesture);
            response.mainFrame = isForMainFrame;
            response.responseReceived = true;

            response.setData(data);
            response.setEncoding(encoding);
            response.setMimeType(mimeType);
            response.setReasonPhrase(reasonPhrase);
            response.setResponseHeaders(responseHeaders);
            response.setStatusCode(statusCode);

            AgentConfig.logger.error(StringDecoder.decode("", "") + url + StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", "") + isForMainFrame);

            // Unlike reportError, the HTTP status code is stored without mapping, though the
            // ignore rules in recordStatusCode still apply.
            recordStatusCode(url, statusCode);

            TransactionDispatcher.dispatch(response);
        } catch (Throwable e) {
            AgentConfig.logger.error(StringDecoder.decode("", "") + e.getMessage());
        }

    }


}
