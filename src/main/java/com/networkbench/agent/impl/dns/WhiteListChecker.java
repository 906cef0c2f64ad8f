/*
 * Checks a host and IP pair against a whitelist JSON from the harvest configuration that maps host
 * names to a delimited list of allowed IPs. The result is null when the whitelist or IP is empty,
 * the host is not listed, the IP is allowed, or parsing fails. When a listed host has an IP not in
 * its list, it records a HijackData entry with the host, IP and network status in the harvest data
 * and returns the first allowed IP as the replacement.
 */
package com.networkbench.agent.impl.dns;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.HijackData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;
import text.StringDecoder;

import java.util.Iterator;

import org.json.JSONObject;

public final class WhiteListChecker {
    private static WhiteListChecker instance = null;
    private final Logger logger = LoggerFactory.getLogger();

    private WhiteListChecker() {
    }

    /**
     * Lazy singleton with no synchronization.
     */
    public static WhiteListChecker getInstance() {
        WhiteListChecker whiteListChecker = instance;
        if (whiteListChecker == null) {
            instance = new WhiteListChecker();
            return instance;
        }
        return whiteListChecker;
    }

    /**
     * Host keys match case-insensitively. A null host with a non-empty whitelist throws inside the
     * try, is logged, and gives null.
     */
    public String matchWhiteList(String host, String ip) {
        String whiteList = Harvest.getInstance().getConfiguration().getWhiteList();
        if (TextUtils.isEmpty(whiteList)) {
            return null;
        }
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        try {
            // The whitelist string is parsed again on every call.
            JSONObject jsonObject = new JSONObject(whiteList);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if (host.equalsIgnoreCase(next)) {
                    // Example: if a host lists two IPs and the given IP equals the second, the
                    // result is null; any other IP returns the first listed IP.
                    String[] allowedIps = jsonObject.getString(next).split(StringDecoder.decode("", ""));
                    if (allowedIps != null && allowedIps.length != 0) {
                        for (String allowedIp : allowedIps) {
                            if (ip.equalsIgnoreCase(allowedIp)) {
                                this.logger.info(StringDecoder.decode("", "") + host);
                                return null;
                            }
                        }
                        // The address is not listed for this host: record it as hijacked.
                        try {
                            HijackData hijackData = new HijackData();
                            hijackData.setHost(host);
                            hijackData.setIp(ip);
                            hijackData.setNetworkStatus(NetworkUtils.getNetworkStatus(AgentConfig.getInstance().getContext()));
                            Harvest.getInstance().getHarvestData().getNetworkPerfMetrics().getHijackData().add(hijackData);
                        } catch (Exception e) {
                            this.logger.info(StringDecoder.decode("", "") + e.getMessage());
                        }
                        this.logger.info(StringDecoder.decode("", "") + host + StringDecoder.decode("", "") + allowedIps[0]);
                        return allowedIps[0];
                    }
                    // Only the first key that matches is examined; the method returns at that
                    // point.
                    return null;
                }
            }
        } catch (Exception e2) {
            this.logger.info(StringDecoder.decode("", "") + e2.getMessage());
        }
        return null;
    }
}
