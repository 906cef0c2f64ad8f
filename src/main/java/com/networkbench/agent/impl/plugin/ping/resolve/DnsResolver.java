package com.networkbench.agent.impl.plugin.ping.resolve;

import com.networkbench.agent.impl.plugin.DnsServerResolver;
import com.networkbench.agent.impl.plugin.dns2.DnsRecord;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Looks a host up with a DNS query to the device's DNS server (or a given one); the answer goes to the callback.
 */
public class DnsResolver {
    public interface Callback {
        void onResult(DnsResult result);
    }

    public static class DnsResult {
        public DnsRecord[] records;
        public long ttl;
        public String message = "";
    }

    /** the A and CNAME records of the host */
    public static DnsRecord[] lookup(String host, String server, int retries) throws IOException {
        String dns = server;
        if (dns == null || dns.isEmpty()) {
            String[] servers = new DnsServerResolver(AgentConfig.getInstance().getContext()).getDnsServers();
            if (servers == null || servers.length == 0) throw new IOException("no DNS server");
            dns = servers[0];
        }
        IOException last = null;
        for (int i = 0; i <= retries; i++) {
            try {
                return new com.networkbench.agent.impl.plugin.dns2.DnsResolver(InetAddress.getByName(dns)).lookup(host);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    public static void resolve(String host, LookupConfig config, Callback callback) {
        DnsResult result = new DnsResult();
        try {
            result.records = lookup(host, config.server, config.retries);
            for (DnsRecord r : result.records) {
                if (r.isTypeA()) {
                    result.ttl = r.ttl;
                    break;
                }
            }
        } catch (IOException e) {
            result.message = e.getMessage();
        }
        callback.onResult(result);
    }
}
