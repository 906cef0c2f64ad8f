package com.networkbench.agent.impl.crash;

import java.util.concurrent.ConcurrentHashMap;

public class CrashInfo {
    /** attributes attached to crash and action reports; safe to change from any thread */
    public static class AttributeMap extends ConcurrentHashMap<String, String> {
    }
}
