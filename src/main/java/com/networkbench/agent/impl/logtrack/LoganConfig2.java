package com.networkbench.agent.impl.logtrack;

public final class LoganConfig2 {

    public static final String PRIMARY_TAG = dd.a_2.a("", "");
    public static final String SECONDARY_TAG = dd.a_2.a("", "");

    public static final boolean DEBUG_ENABLED = false;
}
