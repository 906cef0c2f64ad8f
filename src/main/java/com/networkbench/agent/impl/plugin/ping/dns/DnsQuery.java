package com.networkbench.agent.impl.plugin.ping.dns;

import com.networkbench.agent.impl.plugin.dns2.DnsRecord;
import com.networkbench.agent.impl.plugin.ping.resolve.DnsResolver;

import java.io.IOException;

/** A DNS query of a host whose answer (records, time, error) goes to the callback. */
public class DnsQuery {
    public interface Callback {
        void onResult(Result result);
    }

    public static class Result {
        public DnsRecord[] records;
        public String errorMessage = "";
        public long timestamp;
    }

    public static void query(String host, DnsOptions options, Callback callback) {
        Result result = new Result();
        long start = System.currentTimeMillis();
        try {
            result.records = DnsResolver.lookup(host, options.server, options.retries);
        } catch (IOException e) {
            result.errorMessage = e.getMessage();
        }
        result.timestamp = System.currentTimeMillis() - start;
        callback.onResult(result);
    }
}
