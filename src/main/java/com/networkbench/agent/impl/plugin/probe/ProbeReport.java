/*
 * Plugin that runs an HttpProbe on a background task and reports its outcome as JSON. The
 * constructor calls populate, which reads the URL, size cap, header names and sequence from the
 * task item's extras. finish() hands a ProbeTask to FloatBtnManager; that task builds and runs the
 * probe, sets ready, and calls pluginHost.onPluginFinished. asJsonObject then copies the probe's
 * fields into a packet, and allowSend throttles enabled runs through an IntervalGate shared by
 * every instance.
 */
package com.networkbench.agent.impl.plugin.probe;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringDecoder;

public class ProbeReport extends BasePlugin {
    private String url;
    /**
     * Default cap in megabytes, used when the config gives none.
     */
    private int maxSizeMb = 5;
    private JSONArray headerNames;
    public JSONObject config;
    public HashMap<String, String> headers = new HashMap<>();

    private HttpProbe result;
    /**
     * Static, so one interval applies across all ProbeReport instances.
     */
    private static IntervalGate limiter = new IntervalGate();

    public ProbeReport(PluginBatch env,TaskItem taskItem) {
        super(HarvestableType.OBJECT, env,taskItem);

        // populate ignores the map it is given and reads data.extras instead.
        populate(env.getParams());
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject dataGroup = new JsonObject();
        JsonArray headerArray = new JsonArray();
        if (headerNames != null) {
            // For each configured header present in the response, only its first value is kept.
            // headers is a field, so values from earlier calls remain in it.
            for (int k = 0; k < headerNames.length(); k++) {
                String name = String.valueOf(headerNames.opt(k));
                if (result.headerFields.containsKey(name)) {
                    headers.put(name, result.headerFields.get(name).get(0));
                }
                headerArray.add(new JsonPrimitive(name));
            }
        }

        JsonObject packet = new JsonObject();
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(url));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result.host));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result.finalUrl == null ? "" : result.finalUrl));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result.server == null ? "" : result.server));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result.timestamp));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result.resultCode));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result == null ? 0 : result.elapsedMs));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result.bodySize));
        packet.add(StringDecoder.decode("", ""), new JsonPrimitive(result == null ? "" : result.errorMessage));
        JsonObject ifo = JsonUtils.toJsonObject(headers);

        packet.add(StringDecoder.decode("", ""), ifo);


        dataGroup.add(StringDecoder.decode("", ""), packet);

        return dataGroup;
    }

    @Override
    public boolean allowSend() {
        // When enabled, a run is allowed only if the gate permits it at this moment, and the
        // approval is recorded as the last run time. When not enabled, a run is always allowed.
        if (enabled) {
            if (limiter.canRun(System.currentTimeMillis())) {
                limiter.recordRun(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } else {
            return true; // 不受限制，主动执行
        }
    }

    @Override
    public void finish() {

        // The probe runs off the calling thread, and completion is signalled through pluginHost
        // rather than returned here.
        FloatBtnManager.getInstance().execute(new ProbeTask());
    }

    public  class ProbeTask implements Runnable {

        @Override
        public void run() {
            try {
                // 在此处探测
                result = new HttpProbe(url, maxSizeMb);

                // With no connectivity, no request is made: the error message is set and the
                // report is still marked ready.
                if (!NetworkUtils.isConnected(AgentConfig.getInstance().getContext())) {
                    result.errorMessage = StringDecoder.decode("", "");
                    ready = true;
                    AgentLog.error(StringDecoder.decode("", ""));
                } else if (!TextUtils.isEmpty(url)) {
                    result.probe();
                    ready = true;
                }

            } catch (Throwable e) {
                log.error(StringDecoder.decode("", "") + e.getMessage());
                ready = true;
                if (result != null)
                    result.errorMessage = e.getMessage();
                if (e instanceof InterruptedException) {
                    ready = false;
                }
            } finally {
                // Cancellation clears ready. Both branches notify the host, so the host always
                // learns that the task ended.
                if (FloatBtnManager.isCancelled()) {
                    ready = false;
                    pluginHost.onPluginFinished(data.name);
                } else {
                    pluginHost.onPluginFinished(data.name);
                }
            }
        }
    }


    @Override
    public boolean checkFilter() {
        return true;
    }

    @Override
    public void populate(Map<String, Object> fields) {

        try {
            // If extras is null, the outer catch swallows the error and the defaults remain: 5 MB
            // and an unset URL.
            config = data.extras;
            try {
                // optString yields an empty string when the key is absent.
                url = config.optString(StringDecoder.decode("", ""));
            } catch (Throwable e) {
                ready = false;
            }
            maxSizeMb = config.optInt(StringDecoder.decode("", ""), 5);
            try {
                headerNames = config.optJSONArray(StringDecoder.decode("", ""));
            } catch (Throwable e) {
                headerNames = null;
            }
            try {
                // sequence falls back to 60 both when the key is missing and when reading it
                // throws.
                sequence = config.optInt(StringDecoder.decode("", ""), 60);
            } catch (Throwable e) {
                sequence = 60;
            }

        } catch (Throwable t) {
            // 读取配置失败
        }

    }
}
