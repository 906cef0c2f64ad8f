package com.networkbench.agent.impl.okhttp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.TransactionDispatcher;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionInterceptorTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AgentConfig.getInstance().init(RuntimeEnvironment.getApplication(), "key", "127.0.0.1", 16383);
        TransactionDispatcher.transactions.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestThroughInterceptorRecordsATransaction() throws Exception {
        TransactionInterceptor interceptor = new TransactionInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .callTimeout(10, TimeUnit.SECONDS)
                .build();
        interceptor.setClient(client);
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/data")
                .build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(201, response.code());
            assertEquals("hello", response.body().string());
        }
        assertEquals(1, TransactionDispatcher.transactions.size());
        NBSTransactionState state = TransactionDispatcher.transactions.peek();
        assertEquals(201, state.getStatusCode());
    }

    @Test
    public void failedConnectionMarksTheTransactionAsErrorAndRethrows() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TransactionInterceptor())
                .callTimeout(10, TimeUnit.SECONDS)
                .build();
        NBSTransactionState state = new NBSTransactionState();
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + port + "/data")
                .tag(NBSTransactionState.class, state)
                .build();
        try {
            client.newCall(request).execute().close();
            fail("connection to a closed port should fail");
        } catch (IOException expected) {
            // passed on to the caller
        }
        assertTrue(state.isError());
        assertTrue(state.isComplete());
        assertEquals(0, TransactionDispatcher.transactions.size());
    }
}
