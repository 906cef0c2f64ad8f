package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.dispatch.EventManager;
import com.networkbench.agent.impl.event.transaction.ErrorEvent;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.base.PluginJsonBuilder;
import com.networkbench.agent.impl.webview.ConfirmDialog;
import com.networkbench.agent.impl.webview.OnNextListener;

import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Where ended requests, WebView requests and task results go, and what sockets measured per address.
 * Requests whose body was never read are ended here after a while.
 */
public class TransactionDispatcher {
    private static final long UNREAD_TIMEOUT_MS = 30000;
    /** requests that got their response; they end when their body is read */
    public static final Queue<NBSTransactionState> transactions = new ConcurrentLinkedQueue<>();
    /** requests whose body has not been read yet */
    public static final Set<NBSTransactionState> pendingTransactions =
            Collections.newSetFromMap(new ConcurrentHashMap<NBSTransactionState, Boolean>());
    /** hosts known to use TLS */
    public static final Set<String> sslHosts = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** WebView status code by URL */
    public static final Map<String, Integer> statusCodes = new ConcurrentHashMap<>();
    private static final Queue<TransactionEvent> retained = new ConcurrentLinkedQueue<>();
    private static final Map<String, Integer> connectTimes = new ConcurrentHashMap<>();
    private static final Map<String, String> socketIps = new ConcurrentHashMap<>();
    private static final Map<String, Integer> resultCodes = new ConcurrentHashMap<>();
    private static final Map<NBSTransactionState, Long> queuedAt = new ConcurrentHashMap<>();
    private static ScheduledExecutorService executor;
    private static ScheduledFuture<?> task;

    public static synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        if (task == null) {
            task = executor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    processQueued();
                }
            }, 5, 5, TimeUnit.SECONDS);
        }
    }

    public static synchronized void stop() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }

    private static void processQueued() {
        long now = System.currentTimeMillis();
        for (NBSTransactionState state : transactions) {
            Long since = queuedAt.get(state);
            if (since == null) {
                queuedAt.put(state, now);
            } else if (state.isComplete()) {
                transactions.remove(state);
                queuedAt.remove(state);
            } else if (now - since > UNREAD_TIMEOUT_MS) {
                transactions.remove(state);
                queuedAt.remove(state);
                pendingTransactions.remove(state);
                state.setEndState();
                dispatch(new ErrorEvent(state));
            }
        }
        TransactionEvent event;
        int n = retained.size();
        while (n-- > 0 && (event = retained.poll()) != null) {
            EventManager.reportTransaction(event);
        }
    }

    /** an ended request: goes to the filters as an action-scene report */
    public static void dispatch(ErrorEvent event) {
        EventManager.reportError(event);
        EventManager.flush();
    }

    /** a transaction the harvest could not take yet; offered again later */
    public static void retainTransaction(TransactionEvent event) {
        if (retained.size() < 200) retained.add(event);
    }

    /** a finished task plugin: its result goes with the next plugin upload */
    public static void dispatch(BasePlugin plugin) {
        Harvest.getInstance().getHarvestData().getPluginData().put(plugin.data.token, PluginJsonBuilder.buildJson(plugin));
    }

    /** a WebView request with its response or error */
    public static void dispatch(ConfirmDialog request) {
        ActionData data = new ActionData();
        data.setUrl(request.url);
        data.setTimestamp(request.timestamp);
        data.setRequestMethod(RequestMethodType.from(request.getMethod()));
        data.setHttpLibType(request.mainFrame ? HttpLibType.Webview : HttpLibType.WebViewResource);
        data.setContentType(request.getMimeType());
        data.requestHeaderParam.putAll(request.getRequestHeaders());
        data.responseHeaderParam.putAll(request.getResponseHeaders());
        if (request instanceof OnNextListener) {
            data.setErrorCode(((OnNextListener) request).getErrorCode());
        } else {
            data.setStatusCode(request.getStatusCode());
        }
        Harvest.addHttpTransaction(data);
    }

    public static void recordConnect(String address, String ip, int connectTimeMs, int resultCode) {
        if (address == null) return;
        if (connectTimeMs >= 0) connectTimes.put(address, connectTimeMs);
        if (ip != null && !ip.isEmpty()) socketIps.put(address, ip);
        resultCodes.put(address, resultCode);
    }

    public static int getConnectTime(String address) {
        Integer t = address == null ? null : connectTimes.get(address);
        return t == null ? 0 : t;
    }

    public static String getSocketIp(String address) {
        String ip = address == null ? null : socketIps.get(address);
        return ip == null ? "" : ip;
    }

    /** result of the last connection to the host (0 ok, else the error code) */
    public static int getResultCode(String host) {
        for (Map.Entry<String, Integer> e : resultCodes.entrySet()) {
            if (e.getKey().startsWith(host + ":") || e.getKey().equals(host)) return e.getValue();
        }
        return 0;
    }

    /** connect time for the first of several addresses (comma separated) that has one */
    public static int getConnectTimeForAddresses(String addresses) {
        if (addresses == null) return 0;
        for (String a : addresses.split(",")) {
            int t = getConnectTime(a.trim());
            if (t > 0) return t;
        }
        return 0;
    }

    public static String getIpForAddresses(String addresses) {
        if (addresses == null) return "";
        for (String a : addresses.split(",")) {
            String ip = getSocketIp(a.trim());
            if (!ip.isEmpty()) return ip;
        }
        return "";
    }
}
