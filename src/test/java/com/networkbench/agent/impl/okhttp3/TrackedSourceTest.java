package com.networkbench.agent.impl.okhttp3;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import java.io.IOException;
import java.net.SocketTimeoutException;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;
import org.junit.Test;

public class TrackedSourceTest {

    @Test
    public void failedBodyReadMarksTheTransactionAsError() throws Exception {
        Source failing = new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new SocketTimeoutException("read timed out");
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        NBSTransactionState state = new NBSTransactionState();
        TrackedSource source = new TrackedSource(state, Okio.buffer(failing), false, 10);
        try {
            source.read(new Buffer(), 10);
            fail("the read failure should reach the caller");
        } catch (SocketTimeoutException expected) {
            // passed on to the caller
        }
        assertTrue(state.isError());
    }
}
