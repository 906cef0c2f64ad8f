package com.networkbench.agent.impl.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.request.HarvestDefaults;

import java.net.URI;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * JSON, byte and value helpers of the agent.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3}\\.){3}\\d{1,3}$");
    private static final Pattern NAME = Pattern.compile("^[\\w.\\-:/ ]{1,128}$");
    private static final int MAX_VALUE_LENGTH = 1024;
    /** ANR: a main-thread message running longer than this (ms) is sampled */
    private static final long ANR_DELAY_MS = 5000;

    // ---- JSON

    public static JsonElement toJson(Map<String, Object> map) {
        return map == null ? new JsonObject() : GSON.toJsonTree(map);
    }

    public static String toJson(Object value, boolean pretty) {
        return value == null ? "" : GSON.toJson(value);
    }

    public static String toJsonString(Object value, boolean pretty) {
        return toJson(value, pretty);
    }

    public static JsonObject toJsonObject(Map<String, ?> map) {
        JsonObject o = new JsonObject();
        if (map == null) return o;
        for (Map.Entry<String, ?> e : map.entrySet()) {
            Object v = e.getValue();
            o.add(e.getKey(), v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    public static JsonArray toJsonArray(Map<Thread, StackTraceElement[]> stacks) {
        JsonArray a = new JsonArray();
        if (stacks == null) return a;
        for (Map.Entry<Thread, StackTraceElement[]> e : stacks.entrySet()) {
            JsonArray t = new JsonArray();
            t.add(new JsonPrimitive(e.getKey().getId()));
            t.add(new JsonPrimitive(e.getKey().getName()));
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement f : e.getValue()) sb.append(f).append('\n');
            t.add(new JsonPrimitive(sb.toString()));
            a.add(t);
        }
        return a;
    }

    public static JsonArray getThreadStacks() {
        return toJsonArray(Thread.getAllStackTraces());
    }

    public static int getThreadCount() {
        return Thread.activeCount();
    }

    public static StringBuilder getStackTrace(int maxDepth, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Throwable t = throwable;
        int depth = 0;
        while (t != null && depth < maxDepth) {
            sb.append(t).append('\n');
            for (StackTraceElement f : t.getStackTrace()) {
                if (++depth > maxDepth) break;
                sb.append("\tat ").append(f).append('\n');
            }
            t = t.getCause();
            if (t != null) sb.append("Caused by: ");
        }
        return sb;
    }

    /** facts about the app and device put beside a crash or ANR */
    public static JsonArray buildInfoArray() {
        JsonArray a = new JsonArray();
        Runtime rt = Runtime.getRuntime();
        a.add(new JsonPrimitive(rt.totalMemory() - rt.freeMemory()));
        a.add(new JsonPrimitive(rt.maxMemory()));
        a.add(new JsonPrimitive(getThreadCount()));
        a.add(new JsonPrimitive(Harvest.currentActivityOrFragmentName));
        return a;
    }

    public static String getDeviceInfo(Context context, boolean withApp) {
        JsonObject o = new JsonObject();
        o.addProperty("model", Build.MODEL);
        o.addProperty("manufacturer", Build.MANUFACTURER);
        o.addProperty("os", Build.VERSION.RELEASE);
        o.addProperty("network", NetworkUtils.getNetworkStatus(context));
        if (withApp) o.addProperty("app", AgentConfig.getInstance().appVersion);
        return o.toString();
    }

    public static Map<String, String> formatHeaders(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers == null) return result;
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) continue;
            StringBuilder sb = new StringBuilder();
            for (String v : e.getValue()) {
                if (sb.length() > 0) sb.append(',');
                sb.append(v);
            }
            result.put(e.getKey(), sb.toString());
        }
        return result;
    }

    /** the MIME type of a Content-Type header, without parameters */
    public static String parseContentType(String contentType) {
        if (contentType == null) return "";
        int i = contentType.indexOf(';');
        return (i >= 0 ? contentType.substring(0, i) : contentType).trim();
    }

    // ---- values

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidKey(String key) {
        return isValidName(key);
    }

    public static boolean isValidValue(Object value) {
        if (value instanceof String) return ((String) value).length() <= MAX_VALUE_LENGTH;
        return value instanceof Number || value instanceof Boolean;
    }

    public static boolean isIpAddress(String text) {
        return text != null && (IPV4.matcher(text).matches() || text.contains(":") && text.matches("^[0-9a-fA-F:]+$"));
    }

    /** a host that cannot be looked up */
    public static boolean isInvalid(String host) {
        return host == null || host.trim().isEmpty() || host.contains(" ") || host.contains("/");
    }

    public static String extractHost(String url) {
        try {
            String host = URI.create(url).getHost();
            return host == null ? "" : host;
        } catch (Throwable e) {
            return "";
        }
    }

    public static int extractPort(String url) {
        try {
            URI uri = URI.create(url);
            int port = uri.getPort();
            return port >= 0 ? port : "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
        } catch (Throwable e) {
            return 80;
        }
    }

    public static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }

    /** whether version a (dotted numbers) is newer than version b */
    public static boolean isNewerVersion(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    // ---- bytes

    public static byte[] intToBytes(int value, int length) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[length - 1 - i] = (byte) (value >>> (8 * i));
        }
        return b;
    }

    public static int bytesToInt(byte[] bytes) {
        int v = 0;
        for (byte b : bytes) v = (v << 8) | (b & 0xff);
        return v;
    }

    /** the text's bytes in a field of the given length (cut or padded with zeros) */
    public static byte[] stringToBytes(String text, int length) {
        byte[] src = text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
        byte[] b = new byte[length];
        System.arraycopy(src, 0, b, 0, Math.min(length, src.length));
        return b;
    }

    public static byte[] decodeBytes(String text) {
        return StringUtils.decodeBytes(text);
    }

    public static String encodeBytes(byte[] data) {
        return StringUtils.encode(data);
    }

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    // ---- agent facts

    public static SecureRandom createRandom() {
        return new SecureRandom();
    }

    public static Random getRandom() {
        return RANDOM;
    }

    public static long getDelay() {
        return ANR_DELAY_MS;
    }

    public static int getSampleWindowMs() {
        return (int) ANR_DELAY_MS;
    }

    public static int getVersionCode() {
        try {
            Context c = AgentConfig.getInstance().getContext();
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getAppKey() {
        return AgentConfig.getInstance().getAppKey();
    }

    public static String getReportUrl() {
        return Harvest.getInstance().getHarvestConnection() == null ? AgentConfig.getInstance().host
                : Harvest.getInstance().getHarvestConnection().createRequest(HarvestDefaults.ERROR_REPORT).getUrl();
    }

    /** log upload needs the secret key the log files are encrypted with */
    public static boolean isLogTrackEnabled(String secretKey) {
        return !StringUtils2.isEmpty(secretKey) && AgentConfig.getInstance().isLogEnabled();
    }

    /** remembers uploaded log files so they are not sent twice */
    public static void recordUploadedFile(long size, String path) {
        Context c = AgentConfig.getInstance().getContext();
        if (c != null) {
            c.getSharedPreferences("nbs_uploaded_logs", 0).edit().putLong(path, size).apply();
        }
    }

}
