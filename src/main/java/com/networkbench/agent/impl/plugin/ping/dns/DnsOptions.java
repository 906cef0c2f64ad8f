package com.networkbench.agent.impl.plugin.ping.dns;

/** Options of a DNS query: the server (empty: the device's first DNS server) and the tries. */
public class DnsOptions {
    public String server = "";
    public int retries = 1;
}
