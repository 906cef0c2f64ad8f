/*
 * A plugin task that starts an upload of logs for a time window instead of reporting through the
 * harvest payload. The constructor calls populate, which reads start time, end time and a sync
 * type from the task item's extras and takes the task name as the key. It also decides from the
 * sync type and the current network state whether sending is enabled. finish later hands a
 * SendTask to FloatBtnManager; the task calls sendLogs with those values when enabled, sets ready
 * by the outcome, and always reports completion to the plugin host.
 */
package com.networkbench.agent.impl.plugin.logan;

import com.networkbench.agent.impl.NBSLogger;
import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.StringUtils2;
import com.google.gson.JsonObject;

import text.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public class JsonHarvestable extends BasePlugin {
    private static final String TAG = StringDecoder.decode("", "");
    private JSONObject json;
    private long startTime;
    private long endTime;
    private String key;
    /**
     * Stays false unless populate gets through to shouldUpload; SendTask reads it to decide
     * whether to send.
     */
    private boolean enabled2 = false;

    public JsonHarvestable(PluginBatch host, TaskItem data) {
        super(HarvestableType.OBJECT, host, data);
        this.json = new JSONObject();
        this.key = "";
        populate(host.getParams());
    }

    public static boolean isEnabled(JsonHarvestable harvestable) {
        return harvestable.enabled2;
    }

    @Override
    public void populate(Map<String, Object> params) {
        try {
            // Every value comes from the task item's extras JSON; a missing or non-numeric field
            // throws into the catch below.
            json = this.data.extras;
            AgentLog.info(TAG, StringDecoder.decode("", "") + json + StringDecoder.decode("", "") + this.data.name);
            startTime = json.getLong(StringDecoder.decode("", ""));
            endTime = json.getLong(StringDecoder.decode("", ""));
            int synType = json.getInt(StringDecoder.decode("", ""));
            // key must be assigned before shouldUpload, which refuses an empty key.
            key = this.data.name;
            enabled2 = shouldUpload(synType);
        } catch (Throwable t) {
            // On failure enabled2 keeps its earlier value, so a failed first populate leaves
            // sending disabled.
            ready = false;
            AgentLog.error(TAG, StringDecoder.decode("", ""), t);
        }
    }

    // 根据条件决定是否上传文件
    private boolean shouldUpload(int type) {
        if (StringUtils2.isEmpty(key)) {
            AgentLog.e(TAG, StringDecoder.decode("", ""));
            return false;
        }
        boolean isAvailable = NetworkUtils.isNetworkAvailable(AgentConfig.getInstance().getContext());
        // Sync type 0 sends only while the network is available, 1 only while it is not, and 2 in
        // either case; for example type 1 with the network up gives false, as does any other type
        // value.
        return ((type == 0 || type == 2) && isAvailable) || ((type == 1 || type == 2) && !isAvailable);
    }

    @Override
    public void finish() {
        try {
            // No sending happens here; a SendTask is handed to FloatBtnManager, and a failure to
            // schedule it is only logged.
            FloatBtnManager.getInstance().execute(new SendTask());
        } catch (Throwable e) {
            AgentLog.error(TAG, StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Returning false and an empty JSON object means this plugin adds nothing to the regular
     * harvest payload.
     */
    @Override
    public boolean allowSend() {
        return false;
    }

    @Override
    public JsonObject asJsonObject() {
        return new JsonObject();
    }

    public class SendTask implements Runnable {
        @Override
        public void run() {
            try {
                // When disabled the task only logs, then still reaches the finally block.
                if (!JsonHarvestable.isEnabled(JsonHarvestable.this)) {
                    AgentLog.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                } else {
                    AgentLog.info(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + getStartTime(JsonHarvestable.this) + StringDecoder.decode("", "") + getEndTime(JsonHarvestable.this) + StringDecoder.decode("", "") + getKey(JsonHarvestable.this));

                    // A missing wrapper returns early, but the finally block still runs and
                    // notifies the host.
                    if (NBSLogger.getLogTraceWrapper() == null) {
                        AgentLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        return;
                    } else {
                        NBSLogger.getLogTraceWrapper().sendLogs(getStartTime(JsonHarvestable.this), getEndTime(JsonHarvestable.this), getKey(JsonHarvestable.this));
                    }
                }
            } catch (Throwable e) {
                // An interruption marks the plugin not ready; any other error leaves it ready and
                // logs the message.
                if (e instanceof InterruptedException) {
                    ready = false;
                } else {
                    ready = true;
                    getLogger().e(StringDecoder.decode("", "") + e.getMessage());
                }
            } finally {
                // A stopped FloatBtnManager overrides the outcome above and clears ready.
                if (FloatBtnManager.isStopped()) {
                    ready = false;
                }

                // onPluginFinished is called with the task name on every path, including the early
                // return and exceptions.
                getSender(JsonHarvestable.this).onPluginFinished(data.name);
            }
        }
    }

    /**
     * Static accessors over the instance fields, used by SendTask through JsonHarvestable.this.
     */
    public static long getStartTime(JsonHarvestable harvestable) {
        return harvestable.startTime;
    }

    public static long getEndTime(JsonHarvestable harvestable) {
        return harvestable.endTime;
    }

    public static String getKey(JsonHarvestable harvestable) {
        return harvestable.key;
    }

    public static PluginBatch getSender(JsonHarvestable harvestable) {
        return harvestable.pluginHost;
    }

    public static Logger getLogger() {
        return logger;
    }
}
