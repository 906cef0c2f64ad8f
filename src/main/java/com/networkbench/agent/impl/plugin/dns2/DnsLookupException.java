/*
 * Signals a failed DNS lookup, with a message built from the hostname followed by the error text.
 */
package com.networkbench.agent.impl.plugin.dns2;

import text.StringDecoder;

import java.io.IOException;

public class DnsLookupException extends IOException {
    public DnsLookupException(String hostname, String error) {
        super(hostname + StringDecoder.decode("", "") + error);
    }
}
