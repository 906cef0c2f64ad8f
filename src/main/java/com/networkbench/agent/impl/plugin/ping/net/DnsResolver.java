package com.networkbench.agent.impl.plugin.ping.net;

import com.networkbench.agent.impl.plugin.dns2.DnsRecord;

import java.io.IOException;

/** Looks a host up for the ping task and writes the answer to the diagnosis. */
public class DnsResolver {
    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        public DnsRecord[] records;
    }

    public static void resolve(String host, DiagnosticOutput output, Callback callback) {
        Result result = new Result();
        try {
            result.records = com.networkbench.agent.impl.plugin.ping.resolve.DnsResolver.lookup(host, null, 1);
            for (DnsRecord r : result.records) output.write(r.toString());
        } catch (IOException e) {
            output.write("lookup " + host + " failed: " + e.getMessage());
        }
        callback.complete(result);
    }
}
