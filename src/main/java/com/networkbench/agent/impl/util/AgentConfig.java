package com.networkbench.agent.impl.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.util.Base64;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.NBSLogger;
import com.networkbench.agent.impl.plugin.logan.LoganInitConfig;
import com.networkbench.agent.impl.harvest.DeviceData;
import com.networkbench.agent.impl.harvest.request.ServerConfig;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings of the running agent: what the app gave at start (licence key, redirect host, start options)
 * and what the collector answered (RemoteConfig).
 */
public class AgentConfig {
    public static final Logger LOG = LoggerFactory.getLogger();
    public static final Logger log = LOG;
    public static final Logger logger = LOG;

    /** 0 while the agent may collect; set by the gesture tracker's callers when collecting is switched off */
    public static int disabledState = 0;
    public static boolean dispatchDisabled = false;
    public static int throttleLevel = 0;
    public static int maxApmsHeaderCount = 10;

    // start-option bits (NBSAppAgent.setStartOption)
    public static final int OPTION_HTTP = 1;
    public static final int OPTION_CRASH = 1 << 1;
    public static final int OPTION_ANR = 1 << 2;
    public static final int OPTION_WEBVIEW = 1 << 3;
    public static final int OPTION_USER_ACTION = 1 << 4;
    public static final int OPTION_TASK = 1 << 6;
    public static final int OPTION_LOG = 1 << 7;
    public static final int OPTION_DNS = 1 << 8;
    public static final int OPTION_CELL = 1 << 9;

    private static final AgentConfig INSTANCE = new AgentConfig();

    private Context context;
    private String appKey = "";
    public String host = "";
    private int startOption = 16383;
    private boolean started;
    private final String sessionId = newSessionId();
    private final long sessionStartTime = System.currentTimeMillis();
    private final long bootElapsed = SystemClock.elapsedRealtime();
    private RemoteConfig remoteConfig;
    private String configData = "";
    private long elapsedTime;
    private boolean cellInfoEnabled;
    private final Map<String, Object> userAttributes = new ConcurrentHashMap<>();
    private final AtomicInteger eventSequence = new AtomicInteger();

    public boolean debugMode = false;
    public boolean checkDeviceId = false;
    public boolean dataOnly = false;
    public String appVersion = "";
    public boolean tcpEnabled = false;
    public boolean userKeyEnabled = false;
    public String attributeKey = "";
    public int normalLimit = 100;
    public String requestIdHeaderName = "";

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    private static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- start-up values

    public void init(Context context, String appKey, String host, int startOption) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appKey = appKey == null ? "" : appKey;
        this.host = host == null ? "" : host;
        this.startOption = startOption;
        AddressUtils.address = this.host;
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            LOG.debug("package info unavailable: " + e);
        }
        started = true;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppToken() {
        return ServerConfig.getInstance().token;
    }

    public String getAppId() {
        return ServerConfig.getInstance().appId;
    }

    public String getDeviceId() {
        return ServerConfig.getInstance().deviceId;
    }

    public String getAppIdentifier() {
        return context == null ? "" : context.getPackageName();
    }

    public String getAgentVersion() {
        return NBSAgent.getVersion();
    }

    public String getStoreName() {
        return "nbs_store_" + appKey;
    }

    public String getUrlParameter() {
        return "token=" + getAppToken() + "&session=" + sessionId;
    }

    public boolean isInitialized() {
        return started;
    }

    // ---- session

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionInfo() {
        return sessionId;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public Map<String, Object> getSessionData() {
        Map<String, Object> data = new HashMap<>();
        data.put("sessionId", sessionId);
        data.put("sessionStart", sessionStartTime);
        data.put("appVersion", appVersion);
        data.put("configElapsed", elapsedTime);
        return data;
    }

    public long getRunTime() {
        return SystemClock.elapsedRealtime() - bootElapsed;
    }

    public DeviceData getDeviceData() {
        return NBSAgent.getDeviceData();
    }

    public String getDeviceInfo() {
        return JsonUtils.getDeviceInfo(context, false);
    }

    public Map<String, Object> getUserAttributes() {
        return userAttributes;
    }

    public String createEventId(long timeMillis) {
        return toServerTime(timeMillis) + "-" + eventSequence.incrementAndGet();
    }

    // ---- time: the collector's clock (ServerConfig.syncTime) against the device clock

    public long getTimeOffset() {
        return ServerConfig.getInstance().getCurrentTimeMillis() - System.currentTimeMillis();
    }

    public long getTimeOffset(long timeMillis) {
        return timeMillis + getTimeOffset();
    }

    public long toServerTime(long time) {
        // seconds stay seconds, milliseconds stay milliseconds
        return time < 100000000000L ? time + getTimeOffset() / 1000 : time + getTimeOffset();
    }

    public long adjustTime(long timeMillis) {
        return timeMillis + getTimeOffset();
    }

    public long adjustTimeMillis(long timeMillis) {
        return timeMillis + getTimeOffset();
    }

    public long adjustTimeSeconds(long timeSeconds) {
        return timeSeconds + getTimeOffset() / 1000;
    }

    public String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(adjustTime(timeMillis)));
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    // ---- collector answer

    public void setConfigData(String configData) {
        this.configData = configData == null ? "" : configData;
    }

    public String getConfigVersion() {
        return remoteConfig == null ? "" : remoteConfig.getString("version", "");
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        if (remoteConfig != null) {
            debugMode = remoteConfig.getBoolean("debug", debugMode);
            normalLimit = remoteConfig.getInt("logLimit", normalLimit);
            requestIdHeaderName = remoteConfig.getString("requestIdHeader", requestIdHeaderName);
            attributeKey = remoteConfig.getString("attributeKey", attributeKey);
            AddressUtils.hostPrefix = remoteConfig.getString("dnsController", AddressUtils.hostPrefix);
            String logKey = remoteConfig.getString("logSecretKey", "");
            if (!logKey.isEmpty() && isLogEnabled()) {
                NBSLogger.init(logKey, new LoganInitConfig(logKey, remoteConfig.getInt("logLevel", 0x0f), remoteConfig.getInt("logMaxFileMb", 10)));
            }
        }
    }

    private boolean remote(String key, boolean fallback) {
        return remoteConfig == null ? fallback : remoteConfig.getBoolean(key, fallback);
    }

    private int remote(String key, int fallback) {
        return remoteConfig == null ? fallback : remoteConfig.getInt(key, fallback);
    }

    private boolean option(int bit) {
        return (startOption & bit) != 0;
    }

    public boolean isEnabled() {
        return started && ServerConfig.getInstance().enabled && disabledState == 0;
    }

    public boolean isAgentEnabled() {
        return isEnabled() && !dataOnly;
    }

    public boolean isSocketProtocol() {
        return remote("socketProtocol", false);
    }

    public boolean isNewProtocol() {
        return remote("newProtocol", true);
    }

    public boolean isFullReportEnabled() {
        return remote("fullReport", false);
    }

    public boolean isExtendedDataEnabled() {
        return remote("extendedData", true);
    }

    public boolean isExtendedActionEnabled() {
        return remote("extendedAction", true);
    }

    public boolean isDetailEnabled() {
        return remote("detail", false);
    }

    public boolean isForceSend() {
        return remote("forceSend", false);
    }

    public boolean isLogEnabled() {
        return option(OPTION_LOG) && remote("log", true);
    }

    public boolean isTaskEnabled() {
        return isEnabled() && option(OPTION_TASK) && remote("task", true);
    }

    public boolean isActionEnabled() {
        return isEnabled() && option(OPTION_USER_ACTION) && remote("action", true);
    }

    public boolean isUserActionEnabled() {
        return isActionEnabled() && remote("userAction", true);
    }

    public boolean isActionDataEnabled() {
        return isActionEnabled() && remote("actionData", true);
    }

    public boolean isAnrOptionOn() {
        return option(OPTION_ANR);
    }

    public boolean isHttpOptionOn() {
        return option(OPTION_HTTP);
    }

    public boolean isCrashOptionOn() {
        return option(OPTION_CRASH);
    }

    public boolean isWebViewEnabled() {
        return option(OPTION_WEBVIEW) && remote("webview", true);
    }

    public boolean isDnsHookEnabled() {
        return option(OPTION_DNS) && remote("dnsHook", true);
    }

    public boolean isCellInfoEnabled() {
        return cellInfoEnabled && option(OPTION_CELL);
    }

    public void setCellInfoEnabled(boolean cellInfoEnabled) {
        this.cellInfoEnabled = cellInfoEnabled;
    }

    public boolean isAppDataEnabled() {
        return remote("appData", false);
    }

    public boolean isAppDataNewEnabled() {
        return remote("appDataNew", false);
    }

    public boolean isApmsHeaderEnabled() {
        return getApmsHeaderNames().length() > 0;
    }

    public JSONArray getApmsHeaderNames() {
        return remoteConfig == null ? new JSONArray() : remoteConfig.getArray("apmsHeaders");
    }

    public boolean isCustomHeaderEnabled() {
        return !getCustomHeaderValue().isEmpty();
    }

    public String getCustomHeaderValue() {
        return remoteConfig == null ? "" : remoteConfig.getString("customHeader", "");
    }

    public String getHeaderVerify() {
        return remoteConfig == null ? "" : remoteConfig.getString("headerVerify", "");
    }

    public String getCdnHeaderName() {
        return remoteConfig == null ? "" : remoteConfig.getString("cdnHeader", "");
    }

    public int getSampleRate() {
        return remote("sampleRate", 100);
    }

    public int getAnrMode() {
        return remote("anrMode", -1);
    }

    public long getAnrTimeout() {
        return remote("anrTimeout", 0);
    }

    public int getStackSampleInterval() {
        return remote("stackSampleInterval", 100);
    }

    public int getSpecialLimit() {
        return remote("specialLogLimit", 0);
    }

    public int getUploadOption() {
        return remote("uploadOption", 0);
    }

    public int getNetworkConfig() {
        return remote("networkConfig", 0);
    }

    public boolean shouldClearCache() {
        return remote("clearCache", false);
    }

    /** the key that the header value is encoded with: the licence key */
    public static String getEncodeKey() {
        return INSTANCE.appKey;
    }

    public static String encode(String value, String key) {
        byte[] data = value.getBytes();
        byte[] k = key == null || key.isEmpty() ? new byte[]{0} : key.getBytes();
        for (int i = 0; i < data.length; i++) {
            data[i] ^= k[i % k.length];
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
