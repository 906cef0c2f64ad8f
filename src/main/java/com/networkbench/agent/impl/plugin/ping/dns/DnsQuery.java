package com.networkbench.agent.impl.plugin.ping.dns;

public class DnsQuery {
    public static class Callback {}
    public static class Result {}
}
