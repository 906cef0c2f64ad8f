/*
 * Collects the device's DNS server addresses by trying sources in a fixed order and returning the
 * first non-empty result. The order is: system properties read through reflection below API 26,
 * then the link properties of each connected network from ConnectivityManager, then a further
 * fallback lookup, and finally the built-in defaultDnsServers array. The two lookup methods catch
 * their own exceptions, log a warning and return null, so a failure only moves the search on to
 * the next source.
 */
package com.networkbench.agent.impl.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.os.Build;

import com.networkbench.agent.impl.log.AgentLog;

import text.StringDecoder;

import java.io.BufferedReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DnsServerResolver {

    private static final String separator;
    /**
     * Last-resort list returned by getDnsServers when every other source yields nothing; the same
     * array instance is returned each time, so a caller that modifies it changes later results.
     */
    private static final String[] defaultDnsServers = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    /**
     * Used only to obtain the ConnectivityManager.
     */
    private Context context;

    static {
        separator = StringDecoder.decode("", "");
    }

    public DnsServerResolver(Context context) {
        this.context = context;
    }

    private String[] getDnsFromConnectivity() {
        try {
            // Servers are kept in two lists so that networks with a default route take priority
            // without the others being thrown away.
            List<String> defaultRouteDns = new ArrayList<>();
            List<String> nonDefaultRouteDns = new ArrayList<>();

            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(StringDecoder.decode("", ""));
            if (connectivityManager != null) {
                // 获取所有网络（返回的是 android.net.Network 类型）
                for (Network network : connectivityManager.getAllNetworks()) {
                    // 获取网络状态
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // Disconnected networks are skipped entirely, so their DNS entries never
                    // appear in the result.
                    if (networkInfo.isConnected()) {
                        // 获取链路属性
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                        // 获取DNS服务器列表
                        List<InetAddress> dnsServers = linkProperties.getDnsServers();

                        // 优先处理具有默认路由的网络
                        boolean isDefaultRoute = this.hasDefaultRoute(linkProperties);
                        // Order follows getAllNetworks and then each network's own server order,
                        // and duplicates across networks are kept.
                        if (isDefaultRoute) {
                            for (InetAddress dns : dnsServers) {
                                defaultRouteDns.add(dns.getHostAddress());
                            }
                        } else {
                            for (InetAddress dns : dnsServers) {
                                nonDefaultRouteDns.add(dns.getHostAddress());
                            }
                        }
                    }
                }
            }

            // 优先使用默认路由的DNS服务器
            if (defaultRouteDns.isEmpty()) {
                // Servers from networks without a default route are used only when no connected
                // network has one. For example, network X with a default route listing server A
                // plus network Y without one listing B gives just A, but Y alone gives B.
                defaultRouteDns.addAll(nonDefaultRouteDns);
            }

            if (defaultRouteDns.size() > 0) {
                return defaultRouteDns.toArray(new String[0]);
            }

        } catch (Exception e) {
            AgentLog.warn(StringDecoder.decode("", "") + e.getMessage());
        }

        // Null, also returned after any exception, tells getDnsServers to try the next source.
        return null;
    }

    private String[] getDnsFromSystemProperties() {
        // On API 26 and later this source is skipped and returns null at once.
        if (Build.VERSION.SDK_INT < 26) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            List<String> serverList = new ArrayList<>();

            try {
                // 通过反射读取系统属性
                Class<?> systemPropertiesClass = Class.forName(StringDecoder.decode("", ""));
                Method getMethod = systemPropertiesClass.getMethod(StringDecoder.decode("", ""), String.class);

                String[] properties = {StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")};

                // Exactly four property names are queried. A value is kept only if it is non-null
                // and matches either of two patterns, and duplicates are dropped while first-seen
                // order is kept.
                for (int i = 0; i < 4; i++) {
                    String property = properties[i];
                    // The looked-up method is static, so it is invoked with a null receiver.
                    String server = (String) getMethod.invoke((Object) null, property);
                    if (server != null &&
                            (server.matches(StringDecoder.decode("", "")) ||
                                    server.matches(StringDecoder.decode("", "")))) {

                        if (!serverList.contains(server)) {
                            serverList.add(server);
                        }
                    }
                }

                if (serverList.size() > 0) {
                    return serverList.toArray(new String[0]);
                }
            } catch (Exception e) {
                AgentLog.warn(StringDecoder.decode("", "") + e.getMessage());
            }
        }

        return null;
    }

    public String[] getDnsServers() {
        String[] systemDns = this.getDnsFromSystemProperties();
        // The first source returning a non-empty array wins, and later sources are not queried.
        if (systemDns != null && systemDns.length > 0) {
            return systemDns;
        } else {
            String[] connectivityDns = this.getDnsFromConnectivity();
            if (connectivityDns != null && connectivityDns.length > 0) {
                return connectivityDns;
            } else {
                String[] fallbackDns = this.getFallbackDns();
                if (fallbackDns != null && fallbackDns.length > 0) {
                    return fallbackDns;
                } else {
                    return defaultDnsServers;
                }
            }
        }
    }

    private Set<String> parseDnsFromReader(BufferedReader reader) throws Exception {
        Set<String> dnsSet = new HashSet<>(10);
        String line;
        while ((line = reader.readLine()) != null) {
            int separIndex = line.indexOf(separator);
            if (separIndex == -1) {
                continue;
            }

            String property = line.substring(1, separIndex);
            int valueIndex = separIndex + separator.length();
            if (valueIndex <= line.length() - 1) {
                String value = line.substring(valueIndex, line.length() - 1);
                if (!value.isEmpty() && (property.endsWith(StringDecoder.decode("", "")) || property.endsWith(StringDecoder.decode("", "")) || property.endsWith(StringDecoder.decode("", "")) || property.endsWith(StringDecoder.decode("", "")) || property.endsWith(StringDecoder.decode("", "")))) {
                    InetAddress address = InetAddress.getByName(value);
                    if (address != null) {
                        String ip = address.getHostAddress();
                        if (ip != null && ip.length() != 0) {
                            dnsSet.add(ip);
                        }
                    }
                }
            } else {
                AgentLog.warn(StringDecoder.decode("", "") + line + "");
            }
        }

        return dnsSet;
    }

    // API 21+ 的辅助方法
    @TargetApi(21)
    private boolean hasDefaultRoute(LinkProperties linkProperties) {
        // Returns true at the first route that reports itself as a default route; a network with
        // no routes gives false.
        List<RouteInfo> routes = linkProperties.getRoutes();
        for (RouteInfo route : routes) {
            if (route.isDefaultRoute()) {
                return true;
            }
        }
        return false;
    }

    private String[] getFallbackDns() {
        return null;
    }
}
