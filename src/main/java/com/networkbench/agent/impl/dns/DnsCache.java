/*
 * Keeps two host tables, host to candidate IPs and host to one address string, filled from a JSON
 * configuration fetched from the harvest controller on a fixed-rate schedule, and uses them to
 * swap socket destinations. start() schedules run(), which calls fetchConfig(). When the HTTP
 * status and the body code are both 200, fetchConfig() clears both maps and refills them through
 * parseConfig(). resolve() and getCachedIp() read the maps only while lastUpdateMs is within the
 * refresh interval plus one second. Moving to the background calls stop(), which shuts the
 * scheduler down and forgets cachedConfig.
 */
package com.networkbench.agent.impl.dns;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.background.ApplicationStateEvent;
import com.networkbench.agent.impl.background.ApplicationStateListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.harvest.DeviceData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.request.HarvestRequestType;
import com.networkbench.agent.impl.logging.LogWriter;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.StringUtils2;
import com.networkbench.agent.impl.util.TransactionDispatcher;
import text.StringDecoder;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsCache implements ApplicationStateListener, Runnable {
    private static final Logger LOG = LoggerFactory.getLogger();
    /**
     * Created lazily by getInstance(), which also registers it once as an application state
     * listener, so stop() runs whenever the app goes to the background.
     */
    private static DnsCache instance = null;
    /**
     * Filled from the first section of the config; resolve() only ever uses element 0 of each
     * array, and removeCachedHost() drops whole entries.
     */
    public ConcurrentHashMap<String, String[]> hostToIps = new ConcurrentHashMap<>();
    /**
     * Filled from the second section of the config with one string per host; read only through
     * getCachedIp().
     */
    public ConcurrentHashMap<String, String> hostToAddress = new ConcurrentHashMap<>();
    private ScheduledExecutorService scheduler = null;
    /**
     * Set in start() and also used as the freshness window; before start() it is 0, which leaves a
     * window of just one second after lastUpdateMs.
     */
    private int refreshIntervalSec;
    /**
     * Renewed on every fetch that returns 200/200, even when the config is unchanged, so an
     * unchanged config keeps the existing entries fresh.
     */
    private long lastUpdateMs = 0;
    private boolean started = false;
    /**
     * Last applied config, compared with equals() to decide whether to rebuild the maps; cleared
     * by stop() so the first fetch after a restart applies its result.
     */
    private JSONObject cachedConfig = null;

    /**
     * hijacked is true only when a cached IP replaced the destination; address then holds the
     * rewritten endpoint, otherwise the caller's original address.
     */
    public static class AddressResult {
        public boolean hijacked = false;
        public SocketAddress address = null;
    }

    private DnsCache() {
    }

    public static DnsCache getInstance() {
        if (instance == null) {
            instance = new DnsCache();
            NBSApplicationStateMonitor.getInstance().addApplicationStateListener(instance);
        }
        return instance;
    }

    /**
     * Device fields go into the array in a fixed order: carrier, connect type, network type,
     * latitude, longitude. A non-200 reply changes nothing, and any exception is logged at debug
     * level, leaving the previous maps and timestamp in place.
     */
    private void fetchConfig() {
        JSONObject request = new JSONObject();
        JSONArray deviceInfo = new JSONArray();
        DeviceData deviceData = NBSAgent.getDeviceData();
        try {
            deviceInfo.put(deviceData.getCarrier());
            deviceInfo.put(deviceData.getConnectType());
            deviceInfo.put(deviceData.getNetwrokType());
            deviceInfo.put(deviceData.getLatitude());
            deviceInfo.put(deviceData.getLongitude());
            request.put(StringDecoder.decode("", ""), deviceInfo);
            HarvestResponse response = Harvest.getInstance().getHarvestConnection().getResponse(request.toString(), HarvestRequestType.CONTROLLER);
            if (response.getStatusCode() == 200) {
                JSONObject body = new JSONObject(response.getResponseBody());
                if (body.getInt(StringDecoder.decode("", "")) == 200) {
                    JSONObject config = body.getJSONObject(StringDecoder.decode("", ""));
                    this.lastUpdateMs = System.currentTimeMillis();
                    // The request variable is reused to hold the previous config. Both maps are
                    // cleared before parsing so hosts dropped from the new config disappear; until
                    // parseConfig() finishes, lookups miss and callers keep their original
                    // address.
                    if (config != null && ((request = this.cachedConfig) == null || !request.equals(config))) {
                        this.hostToAddress.clear();
                        this.hostToIps.clear();
                        this.cachedConfig = config;
                        parseConfig(config);
                    }
                }
            }
        } catch (Throwable th) {
            LOG.debug(StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Returns null when the host prefix is empty; otherwise it joins the prefix, the agent version
     * and the app identifier with separators.
     */
    private String buildConfigKey() {
        if (TextUtils.isEmpty(AddressUtils.hostPrefix)) {
            return null;
        }
        return AddressUtils.hostPrefix + StringDecoder.decode("", "") + NBSAgent.getVersion() + StringDecoder.decode("", "") + AgentConfig.getInstance().getAppIdentifier();
    }

    /**
     * Does nothing if already started or if the controller is disabled; an interval of zero or
     * less becomes 60 seconds.
     */
    public void start() {
        if (isRunning()) {
            return;
        }
        HarvestConfiguration configuration = Harvest.getInstance().getConfiguration();
        if (!configuration.getControllerEnable()) {
            return;
        }
        this.refreshIntervalSec = configuration.getControllerInterval();
        if (this.refreshIntervalSec <= 0) {
            this.refreshIntervalSec = 60;
        }
        // A single thread runs the fetches one at a time, and the zero initial delay makes the
        // first fetch start at once.
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.scheduler.scheduleAtFixedRate(this, 0L, this.refreshIntervalSec, TimeUnit.SECONDS);
        this.started = true;
    }

    /**
     * Waits up to 3 seconds for a graceful shutdown, then forces it and waits 3 more. The maps are
     * kept and go stale through the freshness check instead.
     */
    public synchronized void stop() {
        this.started = false;
        this.cachedConfig = null;
        if (this.scheduler == null) {
            return;
        }
        try {
            this.scheduler.shutdown();
            if (!this.scheduler.awaitTermination(3L, TimeUnit.SECONDS)) {
                this.scheduler.shutdownNow();
                this.scheduler.awaitTermination(3L, TimeUnit.SECONDS);
            }
        } catch (Throwable th) {
            this.scheduler.shutdownNow();
        }
        this.scheduler = null;
    }

    @Override
    public void run() {
        try {
            // Any throwable is caught here because scheduleAtFixedRate suppresses all later runs
            // once a run throws.
            fetchConfig();
        } catch (Throwable th) {
            LogWriter.log(StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Returns null when the controller is disabled, the host is null, the entry is stale or
     * missing. Example: with a 60 second interval and an update at time T, entries are served
     * until T plus 61000 ms.
     */
    public String getCachedIp(String host) {
        String address = null;
        // Cached entries expire one second after the next scheduled refresh.
        if (Harvest.getInstance().getConfiguration().getControllerEnable() && host != null && this.lastUpdateMs + ((this.refreshIntervalSec + 1) * 1000) >= System.currentTimeMillis() && this.hostToAddress.containsKey(host)) {
            return this.hostToAddress.get(host);
        }
        return address;
    }

    /**
     * Uses the same freshness window as getCachedIp() but does not check whether the controller is
     * enabled; it returns null for a null host, a stale table or an unknown host.
     */
    private String resolveCachedHost(String host) {
        if (host == null) {
            return null;
        }
        String ip = null;
        if (this.lastUpdateMs + ((this.refreshIntervalSec + 1) * 1000) < System.currentTimeMillis() || this.hostToIps == null || !this.hostToIps.containsKey(host)) {
            return null;
        }
        // Arrays from parseIpArray() may hold null slots, so element 0 can be null, and resolve()
        // then treats the host as not hijacked.
        String[] ips = this.hostToIps.get(host);
        if (ips != null && ips.length > 0) {
            ip = ips[0];
        }
        return ip;
    }

    private boolean isRunning() {
        return this.started;
    }

    public AddressResult resolve(SocketAddress socketAddress) {
        InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
        String host = AddressUtils.getHost(inetSocketAddress);
        if (!StringUtils2.isEmpty(host)) {
            // The host is normalized before lookup, so map keys must be in the normalized form to
            // match.
            host = NetworkUtils.normalizeHost(host);
        }
        String cachedIp = resolveCachedHost(host);
        AddressResult addressResult = new AddressResult();
        addressResult.hijacked = !TextUtils.isEmpty(cachedIp);
        if (addressResult.hijacked) {
            // The original port is kept; only the IP is replaced.
            addressResult.address = resolveHost(cachedIp, inetSocketAddress.getPort());
        } else {
            addressResult.address = socketAddress;
        }
        return addressResult;
    }

    @Override
    public void onApplicationForeground(ApplicationStateEvent applicationStateEvent) {
    }

    @Override
    public void onApplicationBackground(ApplicationStateEvent applicationStateEvent) {
        stop();
    }

    /**
     * The ip only has to be non-empty: the whole entry for the host is removed, whatever IPs it
     * held.
     */
    public void removeCachedHost(String host, String ip) {
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(host)) {
            ConcurrentHashMap<String, String[]> ipsByHost = this.hostToIps;
            if (ipsByHost != null && ipsByHost.containsKey(host)) {
                this.hostToIps.remove(host);
            }
        }
    }

    public static String[] parseIpArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        String[] ips = new String[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String string = jsonArray.getString(i);
                if (!TextUtils.isEmpty(string)) {
                    ips[i] = string;
                }
            }
        } catch (Exception e) {
            AgentConfig.LOG.error(StringDecoder.decode("", ""));
        }
        return ips;
    }

    /**
     * If a section is missing, getJSONObject throws and parsing stops. Entries already put stay,
     * and a missing first section means the second is never read.
     */
    public void parseConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        try {
            JSONObject ipSection = config.getJSONObject(StringDecoder.decode("", ""));
            Iterator keys = ipSection.keys();
            int i = 0;
            if (keys != null) {
                // Reads at most 101 entries.
                while (keys.hasNext()) {
                    String host = keys.next().toString();
                    if (host != null) {
                        JSONArray jsonArray = ipSection.getJSONArray(host);
                        if (parseIpArray(jsonArray) != null) {
                            this.hostToIps.put(host, parseIpArray(jsonArray));
                        }
                    }
                    int next = i + 1;
                    if (i == 100) {
                        break;
                    }
                    i = next;
                }
            }
            JSONObject addressSection = config.getJSONObject(StringDecoder.decode("", ""));
            Iterator addressKeys = addressSection.keys();
            if (addressKeys != null) {
                int count = 0;
                while (addressKeys.hasNext()) {
                    String host = addressKeys.next().toString();
                    if (host != null) {
                        String string = addressSection.getString(host);
                        if (string != null) {
                            this.hostToAddress.put(host, string);
                        }
                    }
                    int next = count + 1;
                    // Returning here ends parsing, since nothing follows the second section.
                    if (count == 100) {
                        return;
                    }
                    count = next;
                }
            }
        } catch (Throwable th) {
            AgentConfig.LOG.error(StringDecoder.decode("", ""));
        }
    }

    /**
     * On UnknownHostException the address stays null, and InetSocketAddress with a null address
     * yields the wildcard address. For port 443 a resolved host address is added to
     * TransactionDispatcher.sslHosts.
     */
    private InetSocketAddress resolveHost(String host, int port) {
        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            LOG.info(StringDecoder.decode("", "") + e.getMessage());
        }
        if (port == 443 && inetAddress != null) {
            TransactionDispatcher.sslHosts.add(inetAddress.getHostAddress());
        }
        return new InetSocketAddress(inetAddress, port);
    }
}
