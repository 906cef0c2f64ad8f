package com.networkbench.agent.impl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.Harvest;

import java.io.IOException;

/**
 * Network state and the rules deciding which requests and status codes are reported.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = -1;

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE, ...), -1 when offline */
    public static int getNetworkType(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info == null || !info.isConnected() ? TYPE_NONE : info.getType();
    }

    public static String getMobileNetworkType(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info == null ? "" : info.getSubtypeName();
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static String getNetworkStatus(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info == null ? "none" : info.getTypeName() + "/" + info.getSubtypeName();
    }

    /** network setting of a task: 0 any network, 1 Wi-Fi only */
    public static boolean isAllowed(int networkConfig) {
        int type = getNetworkType(AgentConfig.getInstance().getContext());
        return type != TYPE_NONE && (networkConfig != 1 || type == ConnectivityManager.TYPE_WIFI);
    }

    public static JsonElement getNetworkInfo(String appId) {
        JsonArray a = new JsonArray();
        Context context = AgentConfig.getInstance().getContext();
        a.add(new JsonPrimitive(appId == null ? "" : appId));
        a.add(new JsonPrimitive(getNetworkType(context)));
        a.add(new JsonPrimitive(getNetworkStatus(context)));
        return a;
    }

    public static JsonElement getDeviceInfo() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(Build.MANUFACTURER));
        a.add(new JsonPrimitive(Build.MODEL));
        a.add(new JsonPrimitive(Build.VERSION.RELEASE));
        a.add(new JsonPrimitive(Build.VERSION.SDK_INT));
        return a;
    }

    public static String normalizeHost(String host) {
        return host == null ? null : host.trim().toLowerCase();
    }

    /** requests to the collector itself are not monitored */
    public static boolean isBlockedUrl(String url) {
        String host = AgentConfig.getInstance().host;
        return url == null || url.isEmpty() || (!StringUtils2.isEmpty(host) && url.contains(host));
    }

    public static boolean isFilteredUrl(String url) {
        return isBlockedUrl(url);
    }

    public static boolean isExcludedAddress(String ip) {
        return ip.startsWith("127.") || ip.equals("::1") || ip.equals(AgentConfig.getInstance().host);
    }

    /** an error status that the configured ignore rules turn into success */
    public static boolean shouldResetStatus(int statusCode, String url) {
        return statusCode >= 400 && ErrorRules.matches(url, statusCode, Harvest.getInstance().getConfiguration().getIgnoreErrRules());
    }

    public static boolean shouldTreatAsSuccess(int statusCode, String url) {
        return (statusCode > 0 && statusCode < 400) || shouldResetStatus(statusCode, url);
    }

    public static boolean isErrorStatus(int statusCode) {
        return statusCode >= 400 || statusCode < 0;
    }

    public static boolean checkStatusCode(int statusCode) {
        return statusCode >= 400;
    }

    public static boolean isReportableStatus(int statusCode) {
        return statusCode >= 400;
    }

    public static boolean isValidElapse(int elapseMs) {
        return elapseMs >= 0 && elapseMs < 60000;
    }

    public static void reportConnectSuccess(String remoteIp, String address, int connectTimeMs, int port, boolean ssl) {
        TransactionDispatcher.recordConnect(address, remoteIp, connectTimeMs, 0);
    }

    public static void reportConnectFailure(String remoteIp, boolean ssl, String address, IOException e) {
        TransactionDispatcher.recordConnect(address, remoteIp, -1, ErrorCodes.fromException(e));
    }

    /** error codes of failed connections */
    public static final class ErrorCodes {
        public static int fromException(IOException e) {
            if (e instanceof java.net.UnknownHostException) return 901;
            if (e instanceof java.net.SocketTimeoutException) return 903;
            if (e instanceof java.net.ConnectException) return 902;
            if (e instanceof javax.net.ssl.SSLException) return 908;
            return 900;
        }
    }
}
