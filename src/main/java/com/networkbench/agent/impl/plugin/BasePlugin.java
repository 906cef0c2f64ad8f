/*
 * Holds the shared state of a harvestable plugin: the task item it serves, the batch host it
 * reports to, a filter used by checkFilter and shouldReport, and a digest of the task's extras and
 * version. Subclasses fill their fields in populate and decide throttling in allowSend. begin
 * stamps the send time and marks any throttle registered under the task name as reported, then
 * finish flags the plugin ready and tells the host it is done.
 */
package com.networkbench.agent.impl.plugin;

import android.content.Context;

import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.harvest.type.BaseHarvestable;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.plugin.base.PluginManager;
import com.networkbench.agent.impl.plugin.base.PluginThrottle;

import text.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasePlugin extends BaseHarvestable {
    public static Logger log = LoggerFactory.getLogger();

    public static final int DEFAULT_INTERVAL = 60;
    public String label = "";
    public TaskItem data;
    public PluginBatch pluginHost;
    /**
     * Set to a NetworkClient here; subclasses may replace it after super returns, and checkFilter
     * and shouldReport use whichever filter was set last.
     */
    public RatingDialog filter;
    public String digest;
    public long lastSendTime;

    public boolean ready;
    public boolean disabled;
    public int sequence = -1;
    public int interval = DEFAULT_INTERVAL;
    public boolean enabled = true;

    public BasePlugin(HarvestableType type, PluginBatch pluginHost, TaskItem data) {
        super(type);
        this.pluginHost = pluginHost;
        this.data = data;
        ready = false;
        disabled = false;
        filter = new NetworkClient();
        // Runs after data is assigned because computeDigest reads data.extras and data.version; it
        // is computed once, so later changes to the task do not change it.
        digest = computeDigest();

        // A valid task clears enabled, and the subclasses' allowSend returns true for a disabled
        // plugin without consulting its throttle.
        if (data.isValid()) {
            enabled = false;
        }
    }

    public abstract void populate(Map<String, Object> params);

    public void finish() {
        ready = true;
        pluginHost.onPluginFinished(data.name);
    }

    public void begin() {
        PluginThrottle throttle = PluginManager.throttles.get(data.name);

        if (throttle != null) {
            throttle.reported = true;
        }

        this.lastSendTime = System.currentTimeMillis();
        finish();
    }

    /**
     * Feeds the extras' JSON text and then the version bytes into the digest, skipping either when
     * null, so tasks with equal extras and version get equal digests; returns null if the
     * algorithm is unavailable.
     */
    public String computeDigest() {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(StringDecoder.decode("", ""));
        } catch (NoSuchAlgorithmException e) {
            log.d(StringDecoder.decode("", ""));
            return null;
        }

        JSONObject extras = data.extras;
        if (extras != null)
            md.update(extras.toString().getBytes());

        String version = data.version;
        if (version != null)
            md.update(version.getBytes());
        return new String(md.digest());
    }

    public String getDigest() {
        return digest;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + data.toString() + StringDecoder.decode("","");
    }


    public boolean checkFilter() {
        return filter.matchesUrl();
    }

    public abstract boolean allowSend();

    public boolean shouldReport(PluginBatch pluginHost) {
        return filter.matchesCode(pluginHost);
    }

    /**
     * Returns the first entry from DnsServerResolver, or the empty string when the list is null or
     * empty or the lookup throws.
     */
    public String currentProcessName(Context context) {
        String processName = "";
        try {
            DnsServerResolver resolver200 = new DnsServerResolver(context);
            String[] results = resolver200.getDnsServers();
            if (results != null && results.length > 0) {
                processName = results[0];
            }
        } catch (Exception e) {
            log.error(StringDecoder.decode("","") + e.getMessage());
        }
        return processName;
    }
}
