/*
 * Runs a ping against the host named in a task's extras and reports the result as JSON. The
 * constructor sets defaults, builds the filter and calls populate to read count, packet size,
 * sequence and label from the extras. finish hands a PingTask to the FloatBtnManager executor. The
 * task checks connectivity, resolves the label, calls TraceResult.execute, stores the error and
 * host and sets ready. In every case it then tells pluginHost through onPluginFinished.
 * asJsonObject later reads the TraceResult accessors, and ready, errorMessage, ip and localIp are
 * written on the task thread and read when the result is serialized.
 */
package com.networkbench.agent.impl.plugin.traceresult;

import android.content.Context;

import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.BasePlugin;
import com.networkbench.agent.impl.plugin.PluginFilter;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PingPlugin extends BasePlugin {
    private static final int DEFAULT_COUNT = 3;
    /**
     * Static, so every PingPlugin instance shares one gate and allowSend throttles them all
     * together.
     */
    private static IntervalGate rateLimiter = new IntervalGate();
    public JSONObject config;
    private int count;
    private String errorMessage;
    /**
     * Created once in the constructor and not reassigned in this class; the getters still guard
     * against null and against exceptions.
     */
    private TraceResult pinger;
    private int packetSize;
    private String ip;
    private String localIp;

    /**
     * Defaults are assigned before populate runs, so they stay in effect when extras are null or a
     * key is missing.
     */
    public PingPlugin(PluginBatch callback, TaskItem data) {
        super(HarvestableType.OBJECT, callback, data);
        AgentLog.info(StringDecoder.decode("", ""));
        pinger = new TraceResult();
        ip = "";
        localIp = "";
        packetSize = 56;
        count = DEFAULT_COUNT;
        filter = new PluginFilter(data.extras, (String) pluginHost.getParams().get(StringDecoder.decode("", "")));
        populate(callback.getParams());
    }

    // When enabled, sending is limited by the shared interval gate
    @Override
    public boolean allowSend() {
        // When enabled, markRun records the time after a successful canRun check, so a second call
        // inside the gate's interval is refused.
        if (enabled) {
            if (rateLimiter.canRun(System.currentTimeMillis())) {
                rateLimiter.markRun(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void finish() {
        // The ping does not run inline; completion is reported later by PingTask through
        // onPluginFinished.
        FloatBtnManager.getInstance().execute(new PingTask());
    }

    @Override
    public void populate(Map<String, Object> params) {
        log.info(StringDecoder.decode("", "") + data.extras);
        // With null extras the label keeps whatever BasePlugin holds and every other setting keeps
        // its constructor default.
        if (data.extras == null) return;
        try {
            config = data.extras;
            label = config.optString(StringDecoder.decode("", ""), "");
        } catch (Throwable t) {
            label = "";
        }
        try {
            // Clamped to 1..100, for example 250 becomes 100 and 0 or -5 becomes 3.
            count = config.optInt(StringDecoder.decode("", ""), DEFAULT_COUNT);
            if (count > 100) {
                count = 100;
            }
            if (count <= 0) {
                count = 3;
            }
        } catch (Throwable t) {
            count = 3;
        }
        try {
            // Values below 16 fall back to 56 and values above 65507 are capped, for example 70000
            // becomes 65507, the largest IPv4 payload (65535 minus 20 header bytes minus 8).
            packetSize = config.optInt(StringDecoder.decode("", ""), 56);
            if (packetSize < 16) {
                packetSize = 56;
            }
            if (packetSize > 65507) {
                packetSize = 65507;
            }
        } catch (Throwable t) {
            packetSize = 56;
        }
        try {
            sequence = config.optInt(StringDecoder.decode("", ""), 60);
        } catch (Throwable t) {
            sequence = 60;
        }
        // When the label matches this decoded value it is replaced from params, and the result may
        // be null; asJsonObject and PingTask both handle a null label.
        if (label.equals(StringDecoder.decode("", ""))) {
            label = (String) params.get(StringDecoder.decode("", ""));
        }
    }

    @Override
    public JsonObject asJsonObject() {
        // The fields go into one flat object, which is then wrapped under a single key in the
        // returned object.
        JsonObject item = new JsonObject();
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(label == null ? "" : label));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(localIp == null ? "" : localIp));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(ip == null ? "" : ip));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(getReceivedCount()));
        // The count from getHopCount minus the count from getSent, for example 3 and 2 give 1.
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(getSentCount() - getReceivedCount()));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(getMinTime()));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(getAvgTime()));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(getMaxTime()));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(getStdDevTime()));
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(getLossRate()));
        // The raw error goes through filterAddress, so messages matching its keywords are replaced
        // and a null error becomes an empty string.
        item.add(StringDecoder.decode("", ""), new JsonPrimitive(filterAddress(errorMessage)));
        item.add(StringDecoder.decode("", ""), getPingRecords());
        JsonObject ret = new JsonObject();
        ret.add(StringDecoder.decode("", ""), item);
        return ret;
    }

    /**
     * Each accessor below follows one pattern: any throwable from TraceResult yields a neutral
     * default (an empty array or 0) instead of breaking serialization.
     */
    private JsonArray getPingRecords() {
        try {
            if (pinger != null) {
                return pinger.getHopArray();
            }
        } catch (Throwable t) {
            log.error(StringDecoder.decode("", "") + t.getMessage());
        }
        return new JsonArray();
    }

    /**
     * The value is read from pinger.getSent().
     */
    private int getReceivedCount() {
        try {
            if (pinger != null) {
                return pinger.getSent();
            }
        } catch (Throwable t) {

        }
        return 0;
    }

    private int getSentCount() {
        try {
            if (pinger != null) {
                return pinger.getHopCount();
            }
        } catch (Throwable t) {

        }
        return 0;
    }

    private float getAvgTime() {
        try {
            if (pinger != null) {
                return Float.valueOf(pinger.getAvg());
            }
        } catch (Throwable t) {

        }
        return 0;
    }

    private float getMaxTime() {
        try {
            if (pinger != null) {
                return Float.valueOf(pinger.getMax());
            }
        } catch (Throwable t) {

        }
        return 0;
    }

    private float getStdDevTime() {
        try {
            if (pinger != null) {
                return Float.valueOf(pinger.getMdev());
            }
        } catch (Throwable t) {

        }
        return 0;
    }

    private double getLossRate() {
        try {
            if (pinger != null) {
                String mpingLossRate = pinger.getLoss();
                // A null or empty loss string is replaced by a decoded default before parsing; a
                // parse failure falls through to 0.
                if (mpingLossRate == null || mpingLossRate.equals("")) {
                    mpingLossRate = StringDecoder.decode("", "");
                }
                double rate = Double.valueOf(mpingLossRate);
                // Rounds to three decimals, for example 0.33333 becomes 333.33, then 333, then
                // 0.333.
                rate = Math.round(rate * 1000) / 1000.0;
                return rate;
            }
        } catch (Throwable t) {

        }
        return 0;
    }

    private float getMinTime() {
        try {
            if (pinger != null) {
                return Float.valueOf(pinger.getMin());
            }
        } catch (Throwable t) {

        }
        return 0;
    }

    /**
     * Null input gives an empty string. A case-insensitive match on either of the first two
     * substrings gives one replacement, a match on the third gives another, and anything else is
     * returned unchanged.
     */
    public static String filterAddress(String address) {
        String ret = "";
        if (address != null) {
            if (address.toLowerCase().contains(StringDecoder.decode("", ""))
                    || address.toLowerCase().contains(StringDecoder.decode("", ""))) {
                ret = StringDecoder.decode("", "");
            } else {
                if (address.toLowerCase().contains(StringDecoder.decode("", ""))) {
                    ret = StringDecoder.decode("", "");
                } else {
                    address.equals(StringDecoder.decode("", ""));
                    ret = address;
                }
            }
        }
        return ret;
    }

    /**
     * An inner class, so it writes the enclosing plugin's errorMessage, ip, localIp and ready
     * directly.
     */
    public class PingTask implements Runnable {
        @Override
        public void run() {
            try {
                AgentLog.debug(StringDecoder.decode("", ""));
                // Without connectivity an error is recorded and ready is set true so that result
                // can still be reported. The finally block still notifies the host.
                if (!NetworkUtils.isConnected(AgentConfig.getInstance().getContext())) {
                    errorMessage = StringDecoder.decode("", "");
                    ready = true;
                    AgentLog.info(StringDecoder.decode("", ""));
                    return;
                }
                // An unresolvable name throws UnknownHostException, an IOException, which the
                // catch records as the error with ready true.
                InetAddress.getByName(label);
                log.info(StringDecoder.decode("", ""));
                ip = currentProcessName(AgentConfig.getInstance().getContext());
                log.info(StringDecoder.decode("", "") + ip);
                // An empty label leaves ready false; the early return still passes through
                // finally.
                if (label == null || label.equals("")) {
                    ready = false;
                    return;
                }

                // Count and packet size are passed as strings.
                Map args = new HashMap<>();
                args.put(StringDecoder.decode("", ""), "" + count);
                args.put(StringDecoder.decode("", ""), "" + packetSize);

                // Once execute returns, the error and the host string are read back from the same
                // TraceResult.
                pinger.execute(label, args, count);
                errorMessage = pinger.getError();
                localIp = pinger.getHost();
                log.info(StringDecoder.decode("", "") + errorMessage);
                ready = true;
            } catch (Throwable t) {
                // Only InterruptedException and IOException change ready here; any other throwable
                // is just logged and leaves ready as it was.
                if (t instanceof InterruptedException) {
                    ready = false;
                }
                if (t instanceof IOException) {
                    errorMessage = t.getMessage();
                    ready = true;
                    log.error(StringDecoder.decode("", "") + errorMessage + StringDecoder.decode("", "") + ready);
                }
                log.error(StringDecoder.decode("", "") + t);
            } finally {
                // A stopped manager forces ready to false even after a successful run.
                if (FloatBtnManager.isStopped()) {
                    ready = false;
                    log.error(StringDecoder.decode("", ""));
                }
                AgentLog.debug(StringDecoder.decode("", ""));
                // Reached on every path, including the early returns, so the host always learns
                // this plugin has finished.
                pluginHost.onPluginFinished(data.name);
            }
        }
    }
}
