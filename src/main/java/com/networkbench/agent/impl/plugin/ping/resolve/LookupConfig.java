package com.networkbench.agent.impl.plugin.ping.resolve;

/** Options of a DNS lookup: the server (empty: the device's first DNS server) and the tries. */
public class LookupConfig {
    public String server = "";
    public int retries = 2;
}
