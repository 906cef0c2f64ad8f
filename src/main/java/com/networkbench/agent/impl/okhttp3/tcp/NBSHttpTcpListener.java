package com.networkbench.agent.impl.okhttp3.tcp;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.okhttp3.OkHttpClientProvider;
import com.networkbench.agent.impl.socket.DnsCache;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;

/**
 * Measures connect, TLS and first-byte times of an OkHttp call into the transaction of the calling thread;
 * events are passed on to the app's own listener.
 */
public class NBSHttpTcpListener extends EventListener {
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            return new NBSHttpTcpListener(null);
        }
    };

    private final EventListener delegate;
    private long dnsStart;
    private long connectStart;
    private long secureStart;
    private long requestEnd;

    public NBSHttpTcpListener(EventListener delegate) {
        this.delegate = delegate;
    }

    /** the transaction of the calling thread (set by the TransactionInterceptor) */
    private static NBSTransactionState state() {
        return OkHttpClientProvider.transactionState.get();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = System.currentTimeMillis();
        if (delegate != null) delegate.dnsStart(call, domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> addresses) {
        if (dnsStart > 0) DnsCache.putDnsTime(domainName, (int) (System.currentTimeMillis() - dnsStart));
        if (delegate != null) delegate.dnsEnd(call, domainName, addresses);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        connectStart = System.currentTimeMillis();
        if (delegate != null) delegate.connectStart(call, address, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        secureStart = System.currentTimeMillis();
        if (delegate != null) delegate.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NBSTransactionState state = state();
        if (secureStart > 0) {
            int ms = (int) (System.currentTimeMillis() - secureStart);
            HttpUrl url = call.request().url();
            DnsCache.putSslHandshakeTime(url.host() + ":" + url.port(), ms);
            if (state != null) state.setSslHandShakeTime(ms);
        }
        if (delegate != null) delegate.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        HttpUrl url = call.request().url();
        if (address.getAddress() != null) {
            DnsCache.hostIps.put(url.host() + ":" + url.port(), address.getAddress().getHostAddress());
        }
        NBSTransactionState state = state();
        if (state != null && connectStart > 0) {
            long tcp = (secureStart > 0 ? secureStart : System.currentTimeMillis()) - connectStart;
            state.setTcpHandShakeTime((int) tcp);
        }
        if (delegate != null) delegate.connectEnd(call, address, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException e) {
        if (delegate != null) delegate.connectFailed(call, address, proxy, protocol, e);
    }

    @Override
    public void requestHeadersEnd(Call call, okhttp3.Request request) {
        requestEnd = System.currentTimeMillis();
        if (delegate != null) delegate.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        requestEnd = System.currentTimeMillis();
        if (delegate != null) delegate.requestBodyEnd(call, byteCount);
    }

    @Override
    public void responseHeadersStart(Call call) {
        NBSTransactionState state = state();
        if (state != null && requestEnd > 0) state.setFirstPacketPeriod((int) (System.currentTimeMillis() - requestEnd));
        if (delegate != null) delegate.responseHeadersStart(call);
    }

    @Override
    public void callEnd(Call call) {
        if (delegate != null) delegate.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException e) {
        if (delegate != null) delegate.callFailed(call, e);
    }
}
