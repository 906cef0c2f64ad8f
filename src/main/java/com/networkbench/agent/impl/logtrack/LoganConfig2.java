/*
 * Shared constants: two decoded tag strings and a debug switch fixed to false at compile time.
 */
package com.networkbench.agent.impl.logtrack;
import text.StringDecoder;

public final class LoganConfig2 {

    public static final String PRIMARY_TAG = StringDecoder.decode("", "");
    public static final String SECONDARY_TAG = StringDecoder.decode("", "");

    public static final boolean DEBUG_ENABLED = false;
}
