package com.networkbench.agent.impl.harvest.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.HarvestURLConnection;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HarvestRequestFactoryTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void eachKindOfReportGetsItsOwnRequest() {
        assertTrue(HarvestRequestFactory.create(HarvestDefaults.CONFIG, "127.0.0.1", true) instanceof ConfigRequest);
        assertTrue(HarvestRequestFactory.create(HarvestDefaults.ERROR_REPORT, "127.0.0.1", true) instanceof ErrorReportRequest);
        assertTrue(HarvestRequestFactory.create(HarvestDefaults.TASK, "127.0.0.1", true) instanceof TaskRequest);
        assertTrue(HarvestRequestFactory.create(HarvestDefaults.RESULT, "127.0.0.1", true) instanceof ResultRequest);
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingKindIsRefused() {
        HarvestRequestFactory.create(null, "127.0.0.1", true);
    }

    @Test
    public void collectorThatDoesNotAnswerGivesAFailedResponse() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        HarvestResponse response = new HarvestURLConnection("http://127.0.0.1:" + port + "/", "agent", null).sendDataStr("{}", null);
        assertFalse(response.isOK());
    }

    @Test
    public void answeringCollectorReceivesThePayload() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            }
            received.set(bos.toString("UTF-8"));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HarvestResponse response = new HarvestURLConnection("http://127.0.0.1:" + server.getAddress().getPort() + "/", "agent", null)
                .sendDataStr("{\"a\":1}", null);
        assertTrue(response.isOK());
        assertEquals("{\"a\":1}", received.get());
    }
}
