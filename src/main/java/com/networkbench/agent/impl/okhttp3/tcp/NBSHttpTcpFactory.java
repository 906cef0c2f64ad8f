package com.networkbench.agent.impl.okhttp3.tcp;

public class NBSHttpTcpFactory {
}
