package com.networkbench.agent.impl.plugin.dns2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Builds DNS queries (type A, recursion desired) and reads the answers (RFC 1035). */
public class CommonDialog {

    public static byte[] buildQuery(String hostname, int xid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(512);
        out.write(xid >> 8);
        out.write(xid);
        out.write(0x01); // recursion desired
        out.write(0x00);
        out.write(0x00); // one question
        out.write(0x01);
        for (int i = 0; i < 6; i++) out.write(0x00); // no answer, authority, additional records
        for (String label : hostname.split("\\.")) {
            byte[] b = label.getBytes();
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        out.write(0x00);
        out.write(0x00); // QTYPE A
        out.write(DnsRecord.TYPE_A);
        out.write(0x00); // QCLASS IN
        out.write(0x01);
        return out.toByteArray();
    }

    public static DnsRecord[] parseResponse(byte[] data, int xid, String hostname) throws IOException {
        int id = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
        if (id != xid) throw new DnsLookupException(hostname, "id mismatch");
        int rcode = data[3] & 0x0f;
        if (rcode != 0) throw new DnsLookupException(hostname, "rcode " + rcode);
        int questions = u16(data, 4);
        int answers = u16(data, 6);
        int pos = 12;
        for (int i = 0; i < questions; i++) {
            pos = skipName(data, pos) + 4;
        }
        long now = System.currentTimeMillis();
        List<DnsRecord> records = new ArrayList<>();
        for (int i = 0; i < answers; i++) {
            pos = skipName(data, pos);
            int type = u16(data, pos);
            int ttl = (int) (((long) u16(data, pos + 4) << 16) | u16(data, pos + 6));
            int length = u16(data, pos + 8);
            pos += 10;
            if (type == DnsRecord.TYPE_A && length == 4) {
                String ip = (data[pos] & 0xff) + "." + (data[pos + 1] & 0xff) + "." + (data[pos + 2] & 0xff) + "." + (data[pos + 3] & 0xff);
                records.add(new DnsRecord(ip, type, ttl, now));
            } else if (type == DnsRecord.TYPE_CNAME) {
                records.add(new DnsRecord(readName(data, pos), type, ttl, now));
            }
            pos += length;
        }
        return records.toArray(new DnsRecord[0]);
    }

    private static int u16(byte[] b, int pos) {
        return ((b[pos] & 0xff) << 8) | (b[pos + 1] & 0xff);
    }

    private static int skipName(byte[] b, int pos) {
        while (true) {
            int len = b[pos] & 0xff;
            if (len == 0) return pos + 1;
            if ((len & 0xc0) == 0xc0) return pos + 2;
            pos += len + 1;
        }
    }

    private static String readName(byte[] b, int pos) {
        StringBuilder sb = new StringBuilder();
        int guard = 0;
        while (guard++ < 64) {
            int len = b[pos] & 0xff;
            if (len == 0) break;
            if ((len & 0xc0) == 0xc0) {
                pos = ((len & 0x3f) << 8) | (b[pos + 1] & 0xff);
                continue;
            }
            if (sb.length() > 0) sb.append('.');
            sb.append(new String(b, pos + 1, len));
            pos += len + 1;
        }
        return sb.toString();
    }
}
