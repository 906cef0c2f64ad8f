package com.networkbench.agent.impl.instrumentation;

/** Reads a request header by name for NBSTransactionStateUtil.processHeaderParam. */
public abstract class NBSNetworkProcessHeader {
    public abstract String getFilterHeader(String name);
}
