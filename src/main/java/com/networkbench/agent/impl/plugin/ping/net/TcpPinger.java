package com.networkbench.agent.impl.plugin.ping.net;

public class TcpPinger {
    public static class Callback {}
    public static class Result {}
}
