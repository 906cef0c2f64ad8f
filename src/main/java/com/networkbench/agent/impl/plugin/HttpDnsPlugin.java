/*
 * A plugin that resolves the domain held in its label with DnsResolver and reports the outcome.
 * finish() posts a LookupTask through FloatBtnManager. The task's callback stores the first A
 * record address with the result's TTL, the CNAME and the resolver message into public fields,
 * which asJsonObject later nests inside a wrapping object. The task always ends by calling the
 * host's onPluginFinished with data.name. allowSend limits sending through one IntervalGate shared
 * by every instance.
 */
package com.networkbench.agent.impl.plugin;

import android.text.TextUtils;

import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.plugin.dns2.DnsRecord;
import com.networkbench.agent.impl.plugin.ping.resolve.DnsResolver;
import com.networkbench.agent.impl.plugin.ping.resolve.LookupConfig;
import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public class HttpDnsPlugin extends BasePlugin {
    /**
     * Static, so the send interval is enforced across all HttpDnsPlugin instances in the process,
     * not per plugin.
     */
    private static IntervalGate intervalGate = new IntervalGate();
    public JSONObject extras;
    public String cname;
    public String ip;
    /**
     * Taken from the resolver result as a whole, not from the individual A record.
     */
    public long ttl;
    public String resultMessage;

    public HttpDnsPlugin(PluginBatch pluginHost, TaskItem data) {
        super(HarvestableType.OBJECT, pluginHost, data);
        try {
            // Any Throwable from filter setup or populate is swallowed, so construction never
            // fails, but label or filter may stay unset.
            cname = "";
            ip = "";
            resultMessage = "";
            filter = new PluginFilter(data.extras, (String) this.pluginHost.getParams().get(StringDecoder.decode("", "")));
            populate(pluginHost.getParams());
        } catch (Throwable e) {

        }
    }

    @Override
    public void finish() {
        FloatBtnManager.getInstance().post(new LookupTask());
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jPluginContentObj = new JsonObject();
        jPluginContentObj.add(StringDecoder.decode("", ""), label == null ? new JsonPrimitive("") : new JsonPrimitive(label));

        JsonObject jContentObj = new JsonObject();
        jContentObj.add(StringDecoder.decode("", ""), label == null ? new JsonPrimitive("") : new JsonPrimitive(label));
        jContentObj.add(StringDecoder.decode("", ""), this.ip == null ? new JsonPrimitive("") : new JsonPrimitive(this.ip));
        jContentObj.add(StringDecoder.decode("", ""), this.cname == null ? new JsonPrimitive("") : new JsonPrimitive(this.cname));
        jContentObj.add(StringDecoder.decode("", ""), new JsonPrimitive(this.ttl));
        jContentObj.add(StringDecoder.decode("", ""), this.resultMessage == null ? new JsonPrimitive("") : new JsonPrimitive(this.resultMessage));
        // The content object is returned under a single key. Null fields become empty strings, and
        // ttl is always written as a number, staying 0 when no A record was found.
        JsonObject jDataObj = new JsonObject();
        jDataObj.add(StringDecoder.decode("", ""), jContentObj);
        return jDataObj;
    }

    @Override
    public boolean allowSend() {
        // When the plugin is disabled, sending is always allowed and the gate is not touched.
        if (enabled) {
            if (intervalGate.isOpen(System.currentTimeMillis())) {
                // The gate is marked at the current time right after it reports open, so only the
                // call that returns true counts as a send.
                intervalGate.markOpened(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    public void populate(Map<String, Object> params) {
        try {
            this.extras = data.extras;
            // optString yields an empty string for a missing key, so label is never null after
            // this line.
            this.label = this.extras.optString(StringDecoder.decode("", ""));
            // A label equal to one fixed decoded string is replaced by a value taken from the
            // host's parameters.
            if (this.label.equals(StringDecoder.decode("", ""))) {
                this.label = (String) pluginHost.getParams().get(StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
        }
    }

    public class LookupTask implements Runnable {

        @Override
        public void run() {
            try {
                // When the network config disallows the lookup, none is made; the message is set
                // and ready is marked true so the host still receives a result.
                if (NetworkUtils.isAllowed(AgentConfig.getInstance().getNetworkConfig())) {

                    // An empty or invalid label skips the lookup and leaves ready unchanged,
                    // though the host is still notified in finally.
                    if (!TextUtils.isEmpty(label) && !JsonUtils.isInvalid(label)) {
                        // 解析域名，结果通过 Callback 返回
                        DnsResolver.resolve(label, new LookupConfig(), new DnsResolver.Callback() {
                            @Override
                            public void onResult(DnsResolver.DnsResult result) {
                                resultMessage = result.message;
                                DnsRecord[] records = result.records;
                                if (records != null) {
                                    for (DnsRecord record : records) {
                                        // 获取 A 记录 IP
                                        if (record.type == 1 && TextUtils.isEmpty(ip)) {
                                            ip = record.name;
                                            ttl = result.ttl;
                                        }
                                        // 获取 CNAME
                                        if (record.type == 5) {
                                            cname = record.name;
                                        }
                                    }
                                } else {
                                    resultMessage = result.message;
                                }
                            }
                        });

                        log.info(StringDecoder.decode("", "") + label
                                + StringDecoder.decode("", "") + cname + StringDecoder.decode("", "") + ip
                                + StringDecoder.decode("", "") + ttl + StringDecoder.decode("", "") + resultMessage);
                        ready = true;
                    }

                } else {
                    resultMessage = StringDecoder.decode("", "");
                    ready = true;
                    AgentLog.info(StringDecoder.decode("", ""));
                }
            } catch (Throwable e) {
                // An interruption marks the result not ready; any other failure keeps its message
                // and is marked ready.
                if (e instanceof InterruptedException) {
                    ready = false;
                } else {
                    resultMessage = e.getMessage();
                    ready = true;
                    AgentLog.error(StringDecoder.decode("", "") + e.getMessage());
                }
            } finally {
                // finally runs on every path, so onPluginFinished is always called; a stop request
                // only forces ready to false first.
                if (FloatBtnManager.shouldStop()) {
                    ready = false;
                    pluginHost.onPluginFinished(data.name);
                } else {
                    pluginHost.onPluginFinished(data.name);
                }
            }
        }
    }

}
