package com.networkbench.agent.impl.harvest;

public enum RequestMethodType {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE, CONNECT;

    public static RequestMethodType from(String method) {
        try {
            return valueOf(method.toUpperCase());
        } catch (Throwable e) {
            return GET;
        }
    }
}
