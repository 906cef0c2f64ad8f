package com.networkbench.agent.impl.plugin.ping.resolve;

public class DnsResolver {
    public static class Callback {}
    public static class DnsResult {}
}
