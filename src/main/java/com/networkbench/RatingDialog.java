/*
 * Holds six fixed constants: three strings built by StringDecoder when the class loads, and three
 * compile-time booleans that the compiler copies into any code that reads them.
 */
package com.networkbench;

import text.StringDecoder;

public final class RatingDialog {

    public static final String DEFAULT_KEY = StringDecoder.decode("", "");
    public static final String DEFAULT_TYPE = StringDecoder.decode("", "");
    public static final String DEFAULT_NAME = StringDecoder.decode("", "");
    public static final boolean DEBUG_ENABLED = false;
    public static final boolean TRACE_ENABLED = false;
    public static final boolean ENABLED = true;
}
