package com.networkbench.agent.impl.plugin.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpProbeTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = new byte[5000];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void probeOfAnsweringServerMeasuresBodyAndKeepsIpHost() throws Exception {
        HttpProbe probe = new HttpProbe(base + "/ok", 1);
        probe.probe();
        assertEquals(5000, probe.bodySize);
        assertEquals("127.0.0.1", probe.host);
        assertEquals("127.0.0.1", probe.finalUrl);
        assertEquals("", probe.errorMessage);
        assertTrue(probe.elapsedMs >= 0);
    }

    @Test
    public void bodyReadingStopsAtTheSizeLimit() throws Exception {
        HttpProbe probe = new HttpProbe(base + "/ok", 0);
        probe.probe();
        assertTrue(probe.bodySize > 0 && probe.bodySize <= 1024);
    }

    @Test
    public void errorStatusIsRecorded() throws Exception {
        HttpProbe probe = new HttpProbe(base + "/missing", 1);
        probe.probe();
        assertEquals(0, probe.bodySize);
        assertTrue(probe.errorMessage.endsWith("404"));
    }

    @Test
    public void unreachableServerGivesAnErrorMessage() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        HttpProbe probe = new HttpProbe("http://127.0.0.1:" + port + "/", 1);
        probe.probe();
        assertNotNull(probe.errorMessage);
        assertEquals(0, probe.bodySize);
    }
}
