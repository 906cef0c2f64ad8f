/*
 * Resolves a hostname by sending one DNS query over UDP to a fixed server and handing the reply to
 * CommonDialog for parsing, with the same transaction id and hostname used to build the query.
 */
package com.networkbench.agent.impl.plugin.dns2;

import text.StringDecoder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;

public final class DnsResolver {

    public final InetAddress server;

    /**
     * Shared by all resolvers, so lookup synchronizes on it while drawing an id.
     */
    private static final SecureRandom random = new SecureRandom();

    public DnsResolver(InetAddress server) {
        this.server = server;
    }

    public DnsRecord[] lookup(String hostname) throws IOException {
        int xid;

        synchronized (random) {
            // Masking keeps the low 16 bits, the size of the DNS header id, so ids range from 0 to
            // 65535.
            xid = random.nextInt() & 0xFFFF;
        }

        byte[] query = CommonDialog.buildQuery(hostname, xid);

        byte[] responseData = sendQuery(query);

        if (responseData == null)
            throw new DnsLookupException(hostname, StringDecoder.decode("", ""));

        return CommonDialog.parseResponse(responseData, xid, hostname);
    }


    private byte[] sendQuery(byte[] query) throws IOException {
        DatagramSocket sock = null;

        try {
            sock = new DatagramSocket();
            sock.connect(server, 53);
            DatagramPacket qpkt = new DatagramPacket(query, query.length, server, 53);
            // receive waits at most 3 seconds, then throws SocketTimeoutException, which reaches
            // the caller of lookup.
            sock.setSoTimeout(3000);
            sock.send(qpkt);
            DatagramPacket rpkt = new DatagramPacket(new byte[1500], 1500);
            sock.receive(rpkt);
            // getData returns the whole 1500-byte buffer, not only the bytes received.
            return rpkt.getData();
        } finally {
            if (sock != null)
                sock.close();
        }
    }

}
