/*
 * Holds a title and body text pair with fixed default values.
 */
package com.networkbench.agent.impl.anr;

import text.StringDecoder;

public class AnrLabels {
    public String title = StringDecoder.decode("", "");
    public String body = StringDecoder.decode("",
            "");
}
