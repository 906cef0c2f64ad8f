/*
 * Keeps the configuration last received from the server in one shared instance. update replaces
 * the whole map, then reads the account, app, token and device id, the enabled and data-only
 * flags, and the raw config text. When that text is non-empty, it builds a RemoteConfig and hands
 * it to AgentConfig. A separate clock pairs a base wall time with a nanoTime mark, so the current
 * time is derived from elapsed monotonic time; syncTime replaces both.
 */
package com.networkbench.agent.impl.harvest.request;

import android.text.TextUtils;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import text.StringDecoder;

public class ServerConfig {
    private static final ServerConfig instance = new ServerConfig();
    private final Logger logger = LoggerFactory.getLogger();
    public String appId = "";
    public String accountId = "";
    public boolean enabled = true;
    public String token = "";
    public String deviceId = "";
    private RemoteConfig config;
    private String configData = "";
    private boolean dataOnly = false;
    /**
     * update replaces this map rather than merging into it. The getters read from it and fall back
     * to an empty string or 0.0 when a key is absent.
     */
    private Map<String, Object> configMap = new HashMap<String, Object>();
    private long startTimeMillis = System.currentTimeMillis();
    private long startNanos = System.nanoTime();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    private Object getValue(String name) {
        if (configMap.containsKey(name)) {
            return configMap.get(name);
        } else {
            return null;
        }
    }

    /**
     * Get the base time plus the time elapsed since it was set
     *
     * @return Current time in milliseconds
     */
    public long getCurrentTimeMillis() {
        // Example: a base of 1,000,000 ms whose mark was taken 2,500,000,000 ns ago gives
        // 1,002,500 ms. Integer division drops sub-millisecond parts.
        return startTimeMillis + ((System.nanoTime() - startNanos) / 1000000);
    }

    public RemoteConfig buildConfig() {
        try {
            // Returns null without touching the cached config when no text is stored. If
            // construction throws, the config built earlier, possibly null, is returned.
            if (TextUtils.isEmpty(configData)) {
                return null;
            }

            this.config = new RemoteConfig(configData);
            AgentConfig.getInstance().setRemoteConfig(config);
        } catch (Throwable e) {
            AgentConfig.log.error(StringDecoder.decode("", ""), e);

        }

        return this.config;
    }

    private String getString(String name) {

        Object value = getValue(name);
        if (value != null) {
            return value.toString();
        }

        return "";
    }

    public void syncTime(String serverTimeStr) {
        try {
            // Both halves of the clock are reset, so getCurrentTimeMillis counts forward from the
            // moment the server time arrived.
            startNanos = System.nanoTime();
            startTimeMillis = JsonUtils.parseLong(serverTimeStr);
        } catch (Throwable e) {
            logger.error(StringDecoder.decode("", "") + serverTimeStr + StringDecoder.decode("", "") + e.getMessage());
        }
    }

    public void update(Map<String, Object> data) {
        configMap = data;
        accountId = getString(StringDecoder.decode("", ""));
        appId = getString(StringDecoder.decode("", ""));
        token = getString(StringDecoder.decode("", ""));
        deviceId = getString(StringDecoder.decode("", ""));
        if (AgentConfig.getInstance().checkDeviceId && TextUtils.isEmpty(deviceId)) {
            logger.info(StringDecoder.decode("", ""));
        }
        // Any non-zero number enables the agent; a missing key reads as 0.0 and disables it.
        enabled = getDouble(StringDecoder.decode("", "")) != 0 ? true : false;
        try {
            configData = getString(StringDecoder.decode("", ""));
        } catch (Throwable e) {
        }

        // Only a value of exactly 1 turns data-only mode on; missing or other values turn it off.
        dataOnly = getDouble(StringDecoder.decode("", "")) != 1 ? false : true;
        AgentConfig.getInstance().dataOnly = dataOnly;

        // The text is passed on even when empty, so AgentConfig sees the cleared value before the
        // early return.
        AgentConfig.getInstance().setConfigData(configData);
        if (TextUtils.isEmpty(configData)) {
            return;
        }

        buildConfig();
    }

    private Double getDouble(String name) {

        Object value;

        try {
            value = getValue(name);
            if (value != null) {
                // A non-Double value fails the cast, is logged, and reads as 0.0.
                return ((Double) value).doubleValue();
            }
        } catch (Throwable e) {
            logger.error(StringDecoder.decode("", ""), e);
        }

        return 0.0;
    }

}
