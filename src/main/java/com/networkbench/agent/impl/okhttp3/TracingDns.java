/*
 * Wraps an OkHttp Dns so each lookup is timed and its first address is recorded on the transaction
 * state currently bound to the wrapper. install replaces a client's Dns with a TracingDns through
 * reflection, or, when the client already has one, rebinds it to the new state, so one wrapper per
 * client is reused across requests. Because the state is a plain field replaced on each install, a
 * lookup reports to whichever state was bound last.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.socket.DnsCache;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.ReflectUtil;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class TracingDns implements Dns {
    private static final Logger LOG = LoggerFactory.getLogger();
    private Dns delegate;
    private NBSTransactionState state;

    public TracingDns(Dns delegate, NBSTransactionState state) {
        this.delegate = delegate;
        this.state = state;
    }

    public void setState(NBSTransactionState state) {
        this.state = state;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // The field is read once so a rebind during this lookup cannot split the writes across two
        // states.
        NBSTransactionState dnsState = this.state;
        long start = System.currentTimeMillis();
        // The lookup is outside the try, so an UnknownHostException reaches the caller unchanged
        // while only the recording below is guarded.
        List<InetAddress> result = delegate.lookup(host);
        try {
            int useTime = (int) (System.currentTimeMillis() - start);

            LOG.info(text.StringDecoder.decode("", "") + useTime + text.StringDecoder.decode("", "") + host + text.StringDecoder.decode("", "") + dnsState.getDnsElapse());
            // DNS time is taken only when the host appears in the state's URL and no positive
            // elapse is set yet, so the first matching lookup wins; e.g. 35 ms over an elapse of 0
            // sets 35, and a value NetworkUtils rejects sets -1.
            if (dnsState.getUrl().contains(host)) {
                if (dnsState.getDnsElapse() <= 0) {
                    dnsState.setDnsElapse(!NetworkUtils.isValidElapse(useTime) ? -1 : useTime);
                }
            }
            if (result.size() > 0) {
                // The first resolved address is cached by host in DnsCache.hostAddresses and also
                // stored as the state's IP.
                DnsCache.hostAddresses.put(host, result.get(0).getHostAddress());
                dnsState.setIpAddress(result.get(0).getHostAddress());
            }
        } catch (Throwable ex) {
            // A failure while recording is logged and the resolved list is still returned.
            LOG.e(text.StringDecoder.decode("", ""));
        }
        return result;
    }

    public static void install(OkHttpClient client, NBSTransactionState state) {
        if (client == null) {
            return;
        }
        try {
            // Nothing is hooked unless DNS hooking is enabled and the client has a Dns.
            if (AgentConfig.getInstance().isDnsHookEnabled()) {
                if (client.dns() != null) {

                    boolean rebinding = client.dns() instanceof TracingDns;
                    //判断是否有必要重新赋值
                    if(!rebinding){
                        // OkHttpClient offers no setter for its Dns, so the field is written
                        // directly through reflection.
                        Field field = OkHttpClient.class.getDeclaredField(text.StringDecoder.decode("", ""));
                        ReflectUtil.setFieldValue(field, client, new TracingDns(client.dns(), state));
                    }else{
                        // Rebinding the existing wrapper avoids stacking one TracingDns inside
                        // another.
                        TracingDns tracingDns = (TracingDns) client.dns();
                        tracingDns.setState(state);
                    }
                }
            }
        } catch (Throwable ex) {
            LOG.error(text.StringDecoder.decode("", ""), ex);
        }
    }
}
