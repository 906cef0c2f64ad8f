package com.networkbench.agent.impl.plugin.ping.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/** "Pings" a host by opening TCP connections to a port; measures how many succeed and how long they take. */
public class TcpPinger {
    private static final int TIMEOUT_MS = 3000;

    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        public String address = "";
        public int totalCount;
        public int receivedCount;
        public double averageTime;
        public String status = "";

        @Override
        public String toString() {
            return address + " " + receivedCount + "/" + totalCount + " avg " + averageTime + "ms " + status;
        }
    }

    public static void start(String host, int port, int count, DiagnosticOutput output, Callback callback) {
        Result result = new Result();
        long total = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            result.address = address.getHostAddress();
            for (int i = 0; i < Math.max(1, count); i++) {
                result.totalCount++;
                long start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                    long time = System.currentTimeMillis() - start;
                    total += time;
                    result.receivedCount++;
                    output.write("connected to " + result.address + ":" + port + " in " + time + "ms");
                } catch (IOException e) {
                    output.write("connect to " + result.address + ":" + port + " failed: " + e.getMessage());
                    result.status = e.getMessage();
                }
            }
            result.averageTime = result.receivedCount == 0 ? 0 : (double) total / result.receivedCount;
        } catch (IOException e) {
            result.status = e.getMessage();
        }
        callback.complete(result);
    }
}
