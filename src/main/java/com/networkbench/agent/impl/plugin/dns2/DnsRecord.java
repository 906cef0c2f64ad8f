/*
 * Holds one immutable DNS answer record (owner name, record type, time-to-live and timestamp) and
 * compares records over all four fields.
 */
package com.networkbench.agent.impl.plugin.dns2;

import text.StringDecoder;

import java.util.Locale;

public final class DnsRecord {

    /**
     * Record type codes from the DNS standard: 1 is an address record and 5 is a canonical-name
     * alias.
     */
    public static final int TYPE_A = 1;
    public static final int TYPE_CNAME = 5;

    public final String name;
    public final int type;
    public final int ttl;
    public final long timestamp;

    public DnsRecord(String name, int type, int ttl, long timestamp) {
        this.name = name;
        this.type = type;
        this.ttl = ttl;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || !(obj instanceof DnsRecord))
            return false;

        return name.equals(((DnsRecord) obj).name) && type == ((DnsRecord) obj).type
                && ttl == ((DnsRecord) obj).ttl && timestamp == ((DnsRecord) obj).timestamp;
    }

    @Override
    public String toString() {
        // Types other than A and CNAME get their number appended to the default label, so type 28
        // prints as that label followed by 28.
        String type = StringDecoder.decode("", "");

        if (this.type == TYPE_A)
            type = StringDecoder.decode("", "");

        else if (this.type == TYPE_CNAME)
            type = StringDecoder.decode("", "");

        else
            type += this.type;

        // Locale.ENGLISH keeps the numbers formatted the same whatever the default locale is.
        return String.format(Locale.ENGLISH, StringDecoder.decode("", ""),
                type, name, ttl);
    }


    public boolean isTypeA() {
        return type == TYPE_A;
    }

}
