package com.networkbench.agent.impl.plugin.ping.dns;

public class DnsOptions {
}
