/*
 * Value object holding a host, its IP and two flags, resolved and hijacked, which are changed
 * through setters. equals() and hashCode() both cover all four fields, so two rules match only
 * when host, IP and both flags agree. ip starts as an empty string, so equals() can call
 * ip.equals() without a null check unless setIp(null) is used.
 */
package com.networkbench.agent.impl.dns;

import text.StringDecoder;

import java.util.Objects;

public final class HijackRule {
    private boolean hijacked = false;
    private String host;
    private String ip;
    private boolean resolved = false;

    public HijackRule(String host) {
        this.host = host;
        this.ip = "";
    }

    public String getHost() {
        return this.host;
    }

    public boolean isHijacked() {
        return this.hijacked;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.host, Boolean.valueOf(this.hijacked), Boolean.valueOf(this.resolved), this.ip);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        if (other instanceof HijackRule) {
            HijackRule hijackRule = (HijackRule) other;
            String currentHost = this.host;
            // A rule whose host is null compares unequal to every rule, itself included.
            if (currentHost != null && currentHost.equals(hijackRule.getHost()) && this.hijacked == hijackRule.isHijacked() && this.resolved == hijackRule.isResolved() && this.ip.equals(hijackRule.getIp())) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public String toString() {
        return new StringBuffer().append(StringDecoder.decode("", "")).append(this.host).append(StringDecoder.decode("", "") + this.ip).append(StringDecoder.decode("", "") + this.resolved).append(StringDecoder.decode("", "") + this.hijacked).toString();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    public void setHijacked(boolean hijacked) {
        this.hijacked = hijacked;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isResolved() {
        return this.resolved;
    }

    public String getIp() {
        return this.ip;
    }
}
