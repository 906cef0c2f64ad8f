/*
 * Runs a traceroute to a host taken from the task data and reports the hops as JSON. The
 * constructor calls populate to read the target label, a hop setting clamped to 1..100 and the
 * sequence. finish hands a TraceThread to FloatBtnManager, which checks the network, resolves the
 * label, runs Traceroute.trace and stores the session through a listener, and records the outcome
 * in ready and networkType. asJsonObject later reads session, firstHop and networkType, so its
 * output reflects whatever the trace work has written by then. allowSend rate-limits through one
 * static IntervalGate.
 */
package com.networkbench.agent.impl.plugin.dns;

import android.text.TextUtils;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginFilter;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import text.StringDecoder;

public class TraceroutePlugin extends BasePlugin {
    public TraceSession session;
    public static Logger logger = LoggerFactory.getLogger();
    /**
     * Static, so every instance shares one record of runs, checked and updated in allowSend.
     */
    private static IntervalGate gate = new IntervalGate();
    private String networkType;
    private String firstHop;
    /**
     * After populate finds extras, this lies between 1 and 100 (default 30); it is copied into
     * Traceroute.timeout before tracing.
     */
    private int maxHops;
    private static final int DEFAULT_HOPS = 30;
    public JSONObject json;

    public TraceroutePlugin(PluginBatch pluginBatch, TaskItem taskItem) {
        super(HarvestableType.OBJECT, pluginBatch, taskItem);
        logger.info(StringDecoder.decode("", "") + taskItem.extras);
        this.filter = new PluginFilter(taskItem.extras,
                (String) this.pluginHost.getParams().get(StringDecoder.decode("", "")));
        // populate runs before networkType is reset, and the batch params only supply a fallback
        // label.
        populate(pluginBatch.getParams());
        this.networkType = "";
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(this.label == null ? "" : this.label));
        // Only the first target of the session is reported; any further targets are ignored.
        if (this.session != null && this.session.targets.size() > 0) {
            String targetIp = this.session.targets.get(0).ip;
            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(targetIp == null ? "" : targetIp));
            // Falls back to the first hop's ip only when the trace work left firstHop empty.
            if (TextUtils.isEmpty(this.firstHop) && this.session.targets.get(0).hops != null && this.session.targets.get(0).hops.size() > 0) {
                this.firstHop = this.session.targets.get(0).hops.get(0).ip;
            }
            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(this.firstHop == null ? "" : this.firstHop));
            JsonArray jsonArray = new JsonArray();
            String lastHopIp = "";
            if (this.session.targets.get(0).hops != null) {
                // lastHopIp ends as the ip of the final hop, or stays empty when there are no
                // hops.
                for (TraceSession.TraceHop traceHop : this.session.targets.get(0).hops) {
                    jsonArray.add(traceHop.toJsonArray());
                    lastHopIp = traceHop.ip;
                }
            }
            jsonObject.add(StringDecoder.decode("", ""), jsonArray);
            // The trace is complete only when the last hop is the target itself
            if (TextUtils.isEmpty(lastHopIp) || !lastHopIp.equals(targetIp)) {
                // Both branches overwrite networkType, so an error text stored by the trace work
                // is replaced once a session with targets exists.
                this.networkType = StringDecoder.decode("", "");
            } else {
                this.networkType = "";
            }
        } else {
            // Adds the same number of entries as the branch above, with empty values, so the
            // output keeps one shape.
            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(""));
            jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(this.firstHop == null ? "" : this.firstHop));
            jsonObject.add(StringDecoder.decode("", ""), new JsonArray());
        }
        jsonObject.add(StringDecoder.decode("", ""), new JsonPrimitive(classify(this.networkType)));
        JsonObject jsonObject2 = new JsonObject();
        // The whole result is wrapped as a single entry of an outer object.
        jsonObject2.add(StringDecoder.decode("", ""), jsonObject);
        return jsonObject2;
    }

    // Maps a raw status text to one of two reported categories, else returns it unchanged
    public static String classify(String networkType) {
        if (networkType != null) {
            // The first pair of checks is tested first, so text that matches both groups gets the
            // first category.
            if (!networkType.toLowerCase().contains(StringDecoder.decode("", ""))
                    && !networkType.toLowerCase().contains(StringDecoder.decode("", ""))) {
                if (!networkType.toLowerCase().contains(StringDecoder.decode("", ""))
                        && !networkType.toLowerCase().contains(StringDecoder.decode("", ""))) {
                    networkType.equals(StringDecoder.decode("", ""));
                    return networkType;
                }
                return StringDecoder.decode("", "");
            }
            return StringDecoder.decode("", "");
        }
        return "";
    }

    @Override
    public void finish() {
        // finish returns at once; session, ready and networkType are written later by the
        // TraceThread.
        FloatBtnManager.getInstance().execute(new TraceThread());
    }

    public class TraceThread extends Thread {

        @Override
        public void run() {
            try {
                try {
                    // Without a network, the thread stores a status text and ready true and
                    // returns; the finally block still reports the plugin as finished.
                    if (!NetworkUtils.isNetworkAvailable(AgentConfig.getInstance().getContext())) {
                        TraceroutePlugin.this.networkType = StringDecoder.decode("", "");
                        TraceroutePlugin.this.ready = true;
                        AgentLog.error(StringDecoder.decode("", ""));
                        return;
                    }
                    // An unresolvable label throws UnknownHostException, an IOException, so the
                    // catch below stores its message in networkType and sets ready true.
                    InetAddress.getByName(TraceroutePlugin.this.label);
                    logger.info(StringDecoder.decode("", ""));
                    // firstHop is set here before tracing, so asJsonObject only takes it from the
                    // hops when this result is empty.
                    TraceroutePlugin.this.firstHop = TraceroutePlugin.this.currentProcessName(AgentConfig.getInstance().getContext());
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(TraceroutePlugin.this.firstHop);
                    logger.info(sb.toString());
                    TraceSession result = new TraceSession();
                    List<String> hosts = new ArrayList<>();
                    hosts.add(TraceroutePlugin.this.label);
                    // Traceroute.timeout is static, so this value applies to any trace that runs
                    // after it is set.
                    Traceroute.timeout = TraceroutePlugin.this.maxHops;
                    Traceroute.trace(hosts, result, new Traceroute.TraceListener() {

                        @Override
                        public boolean shouldStop(TraceSession traceSession) {
                            // On a stop request the result is marked not ready and true is
                            // returned so the trace ends.
                            if (FloatBtnManager.isStopped()) {
                                TraceroutePlugin.this.ready = false;
                                logger.warn(StringDecoder.decode("", ""));
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void onSuccess(TraceSession traceSession) {
                            TraceroutePlugin.this.session = traceSession;
                            TraceroutePlugin.this.ready = true;
                        }

                        @Override
                        public void onError(TraceSession traceSession, String error) {
                            logger.info(StringDecoder.decode("", "") + error);
                            // Only the first error text is kept; later errors are logged but do
                            // not replace it.
                            if (TextUtils.isEmpty(TraceroutePlugin.this.networkType)) {
                                TraceroutePlugin.this.networkType = error;
                            }
                        }
                    });
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        TraceroutePlugin.this.ready = false;
                    }
                    if (e instanceof IOException) {
                        TraceroutePlugin.this.networkType = e.getMessage();
                        TraceroutePlugin.this.ready = true;
                        TraceroutePlugin.logger.warn(StringDecoder.decode("", "") + TraceroutePlugin.this.networkType + StringDecoder.decode("", "") + TraceroutePlugin.this.ready);
                    }
                    TraceroutePlugin.logger.warn(StringDecoder.decode("", "") + e);
                }
            } finally {
                // Runs on every path, including the early return; a stop request overrides ready
                // to false even after onSuccess, and onPluginFinished is always called.
                if (FloatBtnManager.isStopped()) {
                    TraceroutePlugin.this.ready = false;
                    TraceroutePlugin.logger.warn(StringDecoder.decode("", ""));
                }
                TraceroutePlugin.this.pluginHost.onPluginFinished(TraceroutePlugin.this.data.name);
            }
        }
    }

    @Override // com.networkbench.agent.impl.plugin.BasePlugin
    public void populate(Map<String, Object> map) {
        int hops;
        // Settings come from the task extras, not from the map; with no extras the method returns
        // early and leaves label, maxHops and sequence unchanged.
        JSONObject extras = this.data.extras;
        if(extras == null) {
            return;
        }
        try {
            this.json = extras;
            this.label = extras.optString(StringDecoder.decode("", ""), "");
        } catch(Throwable ignored) {
            this.label = "";
        }
        try {
            // For example, 0 or -5 becomes 30, 250 becomes 100, and 45 stays 45.
            hops = this.json.optInt(StringDecoder.decode("", ""), 30);
            this.maxHops = hops;
            if(hops <= 0) {
                this.maxHops = 30;
            }
            if(this.maxHops > 100) {
                this.maxHops = 100;
            }
        } catch(Throwable ignored) {
            this.maxHops = 30;
        }
        try {
            this.sequence = this.json.optInt(StringDecoder.decode("", ""), 60);
        } catch(Throwable ignored) {
            this.sequence = 60;
        }
        // When the label equals a fixed marker value, it is replaced by an entry from the batch
        // params, which can be null if the map lacks that key.
        if(this.label.equals(StringDecoder.decode("", ""))) {
            this.label = (String)map.get(StringDecoder.decode("", ""));
        }
    }

    @Override // com.networkbench.agent.impl.plugin.BasePlugin
    public boolean allowSend() {
        // Disabled plugins skip the gate and always return true.
        if (!this.enabled) {
            return true;
        }
        long now = System.currentTimeMillis();
        // When the gate allows a run, the same timestamp is recorded so that the next check sees
        // it.
        if (!gate.canRun(now)) {
            return false;
        }
        gate.recordRun(now);
        return true;
    }

    public void validate(String v) {
        TextUtils.isEmpty(v);
    }
}
