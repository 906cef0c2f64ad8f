package com.networkbench.agent.impl.socket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timings measured on sockets and DNS lookups, by host or host:port, read when transactions are harvested.
 */
public class DnsCache {
    private static final DnsCache INSTANCE = new DnsCache();
    /** host -> address of the last lookup (OkHttp DNS) */
    public static final Map<String, String> hostAddresses = new ConcurrentHashMap<>();
    /** host:port -> remote IP of the socket */
    public static final Map<String, String> hostIps = new ConcurrentHashMap<>();
    private static final Map<String, Integer> dnsTimes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> sslTimes = new ConcurrentHashMap<>();
    private final Map<String, SocketTiming> timings = new ConcurrentHashMap<>();

    public static DnsCache getInstance() {
        return INSTANCE;
    }

    public static void putDnsTime(String host, int ms) {
        dnsTimes.put(host, ms);
    }

    public static void putSslHandshakeTime(String address, int ms) {
        sslTimes.put(address, ms);
    }

    /** DNS time of the host of an address (host:port); 0 when not measured */
    public static int getDnsTime(String address) {
        Integer t = dnsTimes.get(hostOf(address));
        return t == null ? 0 : t;
    }

    /** TLS handshake time on an address; -1 when not measured */
    public static int getSslHandshakeTime(String address) {
        Integer t = sslTimes.get(address);
        return t == null ? -1 : t;
    }

    private static String hostOf(String address) {
        int i = address == null ? -1 : address.lastIndexOf(':');
        return i > 0 ? address.substring(0, i) : address;
    }

    public void putSocketTiming(String address, SocketTiming timing) {
        if (address != null && timing != null) timings.put(address, timing);
    }

    public SocketTiming getSocketTiming(String address) {
        return address == null ? null : timings.get(address);
    }

    public int getFirstPackageTime(String address) {
        SocketTiming t = getSocketTiming(address);
        return t == null ? 0 : t.getFirstPackageTime();
    }

    public int getRemainPackageTime(String address) {
        SocketTiming t = getSocketTiming(address);
        return t == null ? 0 : t.getRemainPackageTime();
    }
}
