package com.networkbench.agent.impl.plugin.ping.net;

public class DnsResolver {
    public static class Callback {}
    public static class Result {}
}
