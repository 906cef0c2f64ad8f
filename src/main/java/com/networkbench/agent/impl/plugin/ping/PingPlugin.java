/*
 * Runs a TcpPinger probe and a DNS lookup for the host in a task item and exposes the outcome as
 * JSON. The constructor reads label, sequence, count and port from the item's extras, falling back
 * to batch params. finish hands a PingTask to FloatBtnManager's executor. The task fills the
 * result fields through callbacks, sets ready, and in its finally block always reports to the
 * batch through onPluginFinished. asJsonObject serializes those fields, and allowSend limits sends
 * through a gate shared by the class.
 */
package com.networkbench.agent.impl.plugin.ping;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginFilter;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.plugin.ping.net.DiagnosticOutput;
import com.networkbench.agent.impl.plugin.ping.net.DnsResolver;
import com.networkbench.agent.impl.plugin.ping.net.TcpPinger;
import com.networkbench.agent.impl.plugin.dns2.DnsRecord;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;

import org.json.JSONObject;

public class PingPlugin extends BasePlugin {
    public JSONObject config;
    private static final String DEFAULT_TEXT = StringDecoder.decode("", "");
    private static final int UNIT = 1;
    /**
     * Static, so every PingPlugin instance passes through one shared send interval.
     */
    private static IntervalGate rateLimiter = new IntervalGate();
    private float avgDelay;
    private int sentCount;
    private int receivedCount;
    private String address;
    private int port;
    private int count;
    private String result;
    private String trace;
    private String domain;

    public PingPlugin(PluginBatch batch, TaskItem data) {
        super(HarvestableType.OBJECT, batch, data);
        // Default port, kept unless populate finds a usable value.
        this.port = 80;
        this.domain = "";
        // populate runs last, so label, port and count come from the extras and the batch params
        // passed in here.
        this.filter = new PluginFilter(data.extras, (String) this.pluginHost.getParams().get(StringDecoder.decode("", "")));
        this.populate(batch.getParams());
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject json = new JsonObject();
        try {
            JsonObject dl = new JsonObject();
            // Null fields become empty strings so every key is always present.
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(this.label == null ? "" : this.label));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(String.valueOf(this.port)));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(this.address == null ? "" : this.address));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(this.trace == null ? "" : this.trace));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(this.result == null ? "" : this.result));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(this.sentCount));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(this.receivedCount));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(this.avgDelay));
            dl.add(StringDecoder.decode("", ""), new JsonPrimitive(classifyNetwork(this.domain)));
            // dl is attached only at the end, so if any step throws, the result is an empty object
            // rather than a partial one.
            json.add(StringDecoder.decode("", ""), dl);
        } catch (Throwable e) {
            log.warn(StringDecoder.decode("", "") + e.getMessage());
        }

        return json;
    }

    @Override
    public boolean allowSend() {
        // A disabled plugin is always allowed through without consulting or marking the shared
        // gate.
        if (!this.enabled) {
            return true;
        } else if (rateLimiter.canPass(System.currentTimeMillis())) {
            rateLimiter.markPassed(System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finish() {
        // The probe does network work, so it runs on the executor instead of the calling thread.
        FloatBtnManager.getInstance().execute(new PingPlugin.PingTask());
    }

    @Override
    public void populate(Map<String, Object> defaultValues) {

        JSONObject extras = this.data.extras;
        // With no extras every setting keeps its initial value: port 80 and count 0.
        if (extras == null) {
            return;
        }
        try {
            this.config = extras;
            this.label = this.config.optString(StringDecoder.decode("", ""), "");
        } catch (Throwable e) {
            this.label = "";
        }

        try {
            // optInt returns the fallback both when the key is missing and when its value is not
            // numeric, so sequence defaults to 60 and count to 1.
            this.sequence = this.config.optInt(StringDecoder.decode("", ""), 60);
        } catch (Throwable e) {
            this.sequence = 60;
        }

        try {
            this.count = this.config.optInt(StringDecoder.decode("", ""), 1);
        } catch (Throwable e) {
            this.count = 1;
        }

        // A label equal to this marker is replaced from batch params and becomes null if that
        // param is absent; the task's isEmpty check treats null as empty.
        if (this.label.equals(StringDecoder.decode("", ""))) {
            this.label = (String) defaultValues.get(StringDecoder.decode("", ""));
        }

        // A port equal to the marker takes the Integer batch param if one exists, otherwise it
        // stays 80. Any other value is parsed, so "8080" gives 8080, while "abc" throws
        // NumberFormatException and falls back to 80.
        if (this.config.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
            Object temp = defaultValues.get(StringDecoder.decode("", ""));
            if (temp != null) {
                this.port = (Integer) temp;
            }
        } else {
            try {
                this.port = Integer.parseInt(this.config.optString(StringDecoder.decode("", ""), DEFAULT_TEXT));
            } catch (Throwable e) {
                this.port = 80;
            }
        }

    }

    /**
     * Maps the status text held in domain to a label. Null gives "". The two keyword pairs are
     * checked case-insensitively in order and the first match wins. An exact match on the marker
     * is returned unchanged, an empty string gives "", and anything else gets the fixed fallback.
     */
    public static String classifyNetwork(String address) {
        log.info(StringDecoder.decode("", "") + address);
        if (address == null) {
            return "";
        } else {
            if (address.toLowerCase().contains(StringDecoder.decode("", "")) || address.toLowerCase().contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }

            if (address.toLowerCase().contains(StringDecoder.decode("", "")) || address.toLowerCase().contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }

            if (address.equals(StringDecoder.decode("", ""))) {
                return address;
            }

            return address.equals("") ? "" : StringDecoder.decode("", "");
        }
    }

    /**
     * Each run rewrites the plugin's fields, and its finally block always reports to the batch, so
     * the batch's count advances even when the probe fails.
     */
    public class PingTask implements Runnable {

        @Override
        public void run() {
            try {
                if (!NetworkUtils.isConnected(AgentConfig.getInstance().getContext())) {
                    // Offline: a fixed status is recorded and ready is set without probing, so the
                    // result is still reported.
                    PingPlugin.this.domain = StringDecoder.decode("", "");
                    PingPlugin.this.ready = true;
                    AgentLog.debug(StringDecoder.decode("", ""));
                } else if (!TextUtils.isEmpty(PingPlugin.this.label)) {
                    // resolves the host first so an unknown host fails early
                    InetAddress.getByName(PingPlugin.this.label);
                    PingPlugin.this.trace = PingPlugin.this.currentProcessName(AgentConfig.getInstance().getContext());
                    PingPlugin.log.info(StringDecoder.decode("", "") + PingPlugin.this.trace);
                    TcpPinger.start(PingPlugin.this.label, PingPlugin.this.port, PingPlugin.this.count, new DiagnosticOutput(), new TcpPinger.Callback() {
                        @Override
                        public void complete(TcpPinger.Result pingResult) {
                            if (pingResult == null) {
                                PingPlugin.this.ready = false;
                            } else {
                                PingPlugin.log.info(StringDecoder.decode("", "") + pingResult.toString());
                                PingPlugin.this.address = pingResult.address;
                                PingPlugin.this.sentCount = pingResult.totalCount - pingResult.receivedCount;
                                PingPlugin.this.receivedCount = pingResult.receivedCount;
                                PingPlugin.this.avgDelay = (float) pingResult.averageTime;
                                PingPlugin.this.domain = pingResult.status;
                            }
                        }
                    });
                    // An IP literal has no name to resolve, so the DNS step is skipped and result
                    // is cleared.
                    if (JsonUtils.isIpAddress(PingPlugin.this.label)) {
                        PingPlugin.this.result = "";
                    } else {
                        try {
                            DnsResolver.resolve(PingPlugin.this.label, new DiagnosticOutput(), new DnsResolver.Callback() {
                                @Override
                                public void complete(DnsResolver.Result dnsResult) {
                                    if (dnsResult != null && dnsResult.records != null) {
                                        DnsRecord[] records = dnsResult.records;
                                        int length = records.length;

                                        // The loop does not break, so the last record with type 5
                                        // wins; if there is none, result keeps its previous value.
                                        for (int i = 0; i < length; ++i) {
                                            DnsRecord r = records[i];
                                            if (r.type == 5) {
                                                PingPlugin.this.result = r.name;
                                            }
                                        }
                                    } else {
                                        // A missing result or record list marks the plugin not
                                        // ready.
                                        PingPlugin.this.ready = false;
                                    }

                                }
                            });
                        } catch (Throwable e) {
                            // A throwing resolver only clears result; the probe is still marked
                            // ready below.
                            PingPlugin.this.result = "";
                        }
                    }

                    // Set once both calls return, which overrides a false already set by a
                    // callback that ran before this point.
                    PingPlugin.this.ready = true;
                }
            } catch (Throwable e) {
                // The two checks are independent, and any other throwable leaves ready as it was
                // before the failure.
                if (e instanceof InterruptedException) {
                    PingPlugin.this.ready = false;
                }

                // UnknownHostException from the early lookup is an IOException, so an unresolvable
                // host lands here with its message as the status and ready set true.
                if (e instanceof IOException) {
                    PingPlugin.this.domain = e.getMessage();
                    PingPlugin.this.ready = true;
                    PingPlugin.log.warn(StringDecoder.decode("", "") + PingPlugin.this.domain + StringDecoder.decode("", "") + PingPlugin.this.ready);
                }

                PingPlugin.log.error(StringDecoder.decode("", ""), e);
            } finally {
                // A stopped manager forces ready false even after a successful probe, before the
                // batch is told this plugin finished.
                if (FloatBtnManager.isStopped()) {
                    PingPlugin.this.ready = false;
                }
                PingPlugin.this.pluginHost.onPluginFinished(PingPlugin.this.data.name);

            }

        }

    }
}
