/*
 * Intercepts each OkHttp call to open a transaction state, add tracking headers and pass the
 * request and response to a TransactionListener, an OkHttpTransactionTracker by default. The state
 * is stored in OkHttpClientProvider.transactionState and bound to the client's TracingDns before
 * the call proceeds, so DNS timing lands on the same state. The response body is then wrapped in a
 * TrackedResponseBody unless its class matches a prefix in OkHttpClientProvider.domainList. A null
 * request or disabled collection lets the chain proceed untouched; failures in tracking steps are
 * logged and swallowed, while an IOException from the call goes to onError and is rethrown.
 */
package com.networkbench.agent.impl.okhttp3;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;

public class TransactionInterceptor implements Interceptor {

    private static final Logger LOG = LoggerFactory.getLogger();
    private TransactionListener listener;
    /**
     * Set through setClient; without it the DNS wrapper is never installed and no DNS timing is
     * recorded.
     */
    private OkHttpClient client;

    public TransactionInterceptor() {
        this.listener = new OkHttpTransactionTracker();
        Log.d(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
    }

    /**
     * Returns 0 for a null request or body, or when contentLength throws; an unknown length comes
     * back as -1 from OkHttp.
     */
    private long getRequestBodySize(Request request) {
        long bytes = 0L;
        if (request != null) {
            if (request.body() != null) {
                try {
                    bytes = request.body().contentLength();
                } catch (Throwable e) {
                    LOG.d(text.StringDecoder.decode("", "") + e.getMessage());
                }
            }
        }
        return bytes;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null || !Harvest.isHttp_network_enabled()) {
            return chain.proceed(request);
        }
        // A state attached to the request as a tag is reused; otherwise a new one is made.
        NBSTransactionState state = startTransaction(request);
        state.setokhttp3(true);
        OkHttpClientProvider.transactionState.set(state);
        AgentLog.v(text.StringDecoder.decode("", "") + state.toString());

        try {
            state.setHttpLibType(HttpLibType.OkHttp);

            if (this.listener == null) {
                this.listener = new com.networkbench.agent.impl.okhttp3.OkHttpTransactionTracker();
            }

            this.listener.isEnabled();

            try {
                // If addTrackingHeaders throws, request keeps its old value and the listener step
                // is skipped.
                request = this.addTrackingHeaders(request, state);
                this.listener.onRequest(request, state);
            } catch (Throwable e) {
                LOG.error(text.StringDecoder.decode("", ""), e);
            }

            try {
                // Captured after the tracking headers were added, so the stored request headers
                // include them.
                state.requestHeaderParam = JsonUtils.formatHeaders(request.headers().toMultimap());
            } catch (Throwable e) {
                AgentLog.e(text.StringDecoder.decode("", "") + e);
            }
        } catch (Throwable e) {
            LOG.error(text.StringDecoder.decode("", ""), e);
        }

        if (this.client != null && this.client.dns() != null) {
            // Binding happens before proceed so DNS lookups made during this call report to this
            // state.
            TracingDns.install(this.client, state);
        }

        Response response;
        try {
            response = chain.proceed(request);
            NBSTransactionState toSet = OkHttpClientProvider.transactionState.get();
            AgentLog.v(text.StringDecoder.decode("", "") + toSet.toString());
        } catch (IOException e) {
            if (this.listener.isEnabled()) {
                try {
                    // Listener errors are swallowed so that the original IOException is the one
                    // rethrown.
                    this.listener.onError(state, e);
                } catch (Exception listenerError) {
                    LOG.d(text.StringDecoder.decode("", "") + listenerError);
                }
            }
            throw e;
        }

        try {
            state.responseHeaderParam = JsonUtils.formatHeaders(response.headers().toMultimap());
            state.setContentType(JsonUtils.parseContentType(response.header(text.StringDecoder.decode("", ""))));
            // Sent bytes are measured on the request that carries the tracking headers; the body
            // is the same one as before.
            state.setBytesSent(this.getRequestBodySize(request));
        } catch (Exception e) {
            LOG.error(text.StringDecoder.decode("", ""), e);
        }

        if (this.listener.isEnabled() || response != null) {
            try {
                this.listener.onResponse(response, state);
            } catch (Exception e) {
                LOG.d(text.StringDecoder.decode("", "") + e);
            }
        }

        ResponseBody body = response.body();
        try {
            // A body whose class name starts with any listed prefix is returned in a rebuilt
            // response without the tracking wrapper.
            if (OkHttpClientProvider.domainList.size() > 0) {
                for (int i = 0; i < OkHttpClientProvider.domainList.size(); ++i) {
                    if (body.getClass().getName().startsWith(OkHttpClientProvider.domainList.get(i))) {
                        return response.newBuilder().body(response.body()).build();
                    }
                }
            }
        } catch (Throwable e) {
            response.newBuilder().body(response.body()).build();
        }

        // The wrapper receives the state and whether the app header is present.
        ResponseBody tracedBody = new TrackedResponseBody(response.body(), state, this.hasAppHeader(response));
        return response.newBuilder().body(tracedBody).build();
    }

    /**
     * A lookup of the tag that throws is logged and falls through to a fresh state.
     */
    private NBSTransactionState startTransaction(Request originalRequest) {
        NBSTransactionState state = null;
        try {
            if (originalRequest.tag(NBSTransactionState.class) != null) {
                LOG.info(text.StringDecoder.decode("", ""));
                return originalRequest.tag(NBSTransactionState.class);
            }
        } catch (Throwable e) {
            LOG.e((text.StringDecoder.decode("", "")) + e.getMessage());
        }

        state = new NBSTransactionState();
        return state;
    }

    private boolean hasAppHeader(Response originalResponse) {
        boolean hasAppHeader = false;
        try {
            // The default "" makes a missing header count as absent.
            hasAppHeader = !TextUtils.isEmpty(originalResponse.header(text.StringDecoder.decode("", ""), ""));
        } catch (Throwable e) {
            LOG.error(text.StringDecoder.decode("", ""), e);
        }
        return hasAppHeader;
    }

    /**
     * Records the request id header when app data is on, adds APM headers, then a verify header
     * holding the encoded verify value when one is set and app data is on, then the custom header
     * when enabled. The request is reassigned only after build succeeds, so any exception returns
     * the original request.
     */
    private Request addTrackingHeaders(Request request, NBSTransactionState state) {
        try {
            Request.Builder builder = request.newBuilder();
            if (null == state) {
                // A new state made here is local and is not seen by the caller.
                state = new NBSTransactionState();
            }

            if (AgentConfig.getInstance().isAppDataEnabled()) {
                state.setRequestHeaderIdValue(request.header(AgentConfig.getInstance().requestIdHeaderName));
            }

            this.addApmHeaders(request, state, builder);

            String encode;
            String headerVerify = AgentConfig.getInstance().getHeaderVerify();
            if (!TextUtils.isEmpty(headerVerify) && AgentConfig.getInstance().isAppDataEnabled()) {
                encode = AgentConfig.encode(headerVerify, AgentConfig.getEncodeKey());
                builder.addHeader(text.StringDecoder.decode("", ""), encode);
            }

            if (AgentConfig.getInstance().isCustomHeaderEnabled()) {
                encode = AgentConfig.getInstance().getCustomHeaderValue();
                builder.addHeader(text.StringDecoder.decode("", ""), encode);
            }

            request = builder.build();
        } catch (Exception e) {
            LOG.d(text.StringDecoder.decode("", "") + e);
        }

        return request;
    }

    /**
     * Makes one id from a random UUID with a fixed substring removed. For each configured name, up
     * to the limit, a header the request lacks is added with that id, which is also stored on the
     * state; an existing value is kept and recorded in the state's APM list instead. Every added
     * header shares the same id.
     */
    private void addApmHeaders(Request request, NBSTransactionState state, Request.Builder builder) {
        try {
            if (!AgentConfig.getInstance().isApmsHeaderEnabled()) {
                return;
            }

            String uuid = UUID.randomUUID().toString().replace(text.StringDecoder.decode("", ""), "");

            AgentLog.print(text.StringDecoder.decode("", "") + uuid);

            JSONArray matcherList = new JSONArray(AgentConfig.getInstance().getApmsHeaderNames().toString());
            AgentLog.print(text.StringDecoder.decode("", "") + matcherList.length());
            for (int i = 0; i < this.limitHeaderCount(matcherList.length()); ++i) {
                String apmName = matcherList.getString(i);
                AgentLog.print(text.StringDecoder.decode("", "") + apmName);
                if (TextUtils.isEmpty(request.header(apmName))) {
                    builder.addHeader(apmName, uuid);
                    state.setUUid(uuid);
                } else {
                    state.getApmsList().put(apmName, request.header(apmName));
                    AgentLog.print(text.StringDecoder.decode("", "") + apmName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AgentLog.print(text.StringDecoder.decode("", "") + e.getMessage());
        }

    }

    /**
     * Counts under 10 pass through; 10 or more become AgentConfig.maxApmsHeaderCount, e.g. 4 gives
     * 4 and 15 gives the configured maximum.
     */
    private int limitHeaderCount(int count) {
        return count < 10 ? count : AgentConfig.maxApmsHeaderCount;
    }

}
