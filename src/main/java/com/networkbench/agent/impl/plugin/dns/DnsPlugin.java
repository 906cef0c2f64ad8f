package com.networkbench.agent.impl.plugin.dns;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginFilter;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.plugin.dns2.DnsRecord;
import com.networkbench.agent.impl.plugin.ping.resolve.DnsResolver;

import java.io.IOException;
import java.util.Map;

/**
 * DNS task: looks the task's host up with the device's DNS server and reports the records and the time taken.
 */
public class DnsPlugin extends BasePlugin {
    private static final IntervalGate gate = new IntervalGate();
    private String server = "";
    private DnsRecord[] records = new DnsRecord[0];
    private long elapsed;
    private String message = "";

    public DnsPlugin(PluginBatch pluginHost, TaskItem data) {
        super(HarvestableType.OBJECT, pluginHost, data);
        filter = new PluginFilter(data.extras, null);
        populate(pluginHost.getParams());
    }

    @Override
    public void populate(Map<String, Object> params) {
        if (data.extras != null) {
            label = data.extras.optString("host", "");
            server = data.extras.optString("server", "");
        }
    }

    @Override
    public void finish() {
        FloatBtnManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                try {
                    records = DnsResolver.lookup(label, server, 1);
                    ready = true;
                } catch (IOException e) {
                    message = e.getMessage();
                    ready = true;
                } finally {
                    elapsed = System.currentTimeMillis() - start;
                    if (FloatBtnManager.isStopped()) {
                        ready = false;
                    }
                    pluginHost.onPluginFinished(data.name);
                }
            }
        });
    }

    @Override
    public boolean allowSend() {
        if (!enabled) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (!gate.canRun(now)) {
            return false;
        }
        gate.recordRun(now);
        return true;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject content = new JsonObject();
        content.add("host", new JsonPrimitive(label == null ? "" : label));
        content.add("server", new JsonPrimitive(server));
        content.add("elapsed", new JsonPrimitive(elapsed));
        JsonArray list = new JsonArray();
        for (DnsRecord r : records) {
            JsonArray row = new JsonArray();
            row.add(r.type);
            row.add(r.name);
            row.add(r.ttl);
            list.add(row);
        }
        content.add("records", list);
        content.add("message", new JsonPrimitive(message == null ? "" : message));
        JsonObject result = new JsonObject();
        result.add("dns", content);
        return result;
    }
}
