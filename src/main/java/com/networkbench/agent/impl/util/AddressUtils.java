package com.networkbench.agent.impl.util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.UnknownHostException;

/**
 * Host and address helpers. address is the collector host; hostPrefix the host of the DNS controller.
 */
public class AddressUtils {
    public static volatile String address = "";
    public static volatile String hostPrefix = "";

    public static String getHost(InetSocketAddress socketAddress) {
        if (socketAddress == null) return "";
        String host = socketAddress.getHostString();
        return host == null ? "" : host;
    }

    public static String getSocketHostName(InetSocketAddress socketAddress) {
        return getHost(socketAddress);
    }

    public static String getHostName(InetAddress address) {
        return address == null ? "" : address.getHostName();
    }

    /** the IP of a resolved address; an unresolved one fails like a failed lookup */
    public static String getIpAddress(InetAddress address) throws UnknownHostException {
        if (address == null) throw new UnknownHostException("unresolved address");
        return address.getHostAddress();
    }

    public static String formatIp(byte[] addr) {
        if (addr == null) return "";
        try {
            return InetAddress.getByAddress(addr).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** host:port of a URL (port from the scheme when not given) */
    public static String parseAddress(String url) {
        try {
            URI uri = URI.create(url);
            if (uri.getHost() == null) return "";
            int port = uri.getPort();
            if (port < 0) port = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
            return uri.getHost() + ":" + port;
        } catch (Throwable e) {
            return "";
        }
    }
}
