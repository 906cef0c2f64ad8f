package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.event.transaction.ErrorEvent;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NBSTransactionStateUtil;
import com.networkbench.agent.impl.util.TransactionDispatcher;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import text.StringDecoder;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Buffer;

/**
 * TrackedSource tracks reads from a buffered source and ends its transaction once the source is consumed or closed.
 */
public class TrackedSource extends ForwardingSource {
    private static final com.networkbench.agent.impl.log.Logger LOG = com.networkbench.agent.impl.log.LoggerFactory.getLogger();
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private static long endDelaySeconds = 5;
    private NBSTransactionState transactionState;
    private boolean cancelled;
    private long contentLength;
    public long bytesRead = 0;
    public boolean detached = false;

    /**
     * Create a TrackedSource for a buffered source.
     *
     * @param delegate source that will be tracked.
     * @param state    TransactionState objects associated with this Source.
     */
    public TrackedSource(NBSTransactionState state, BufferedSource delegate, boolean cancelled, long contentLength) {
        super(delegate);
        transactionState = state;
        this.cancelled = cancelled;
        this.contentLength = contentLength;
    }

    private void endTransaction() {
        try {
            transactionState.setBytesReceived(bytesRead);
            transactionState.setEndTime(System.currentTimeMillis());
            transactionState.setEndState();
            scheduleTransactionEnd(transactionState);
            transactionState = null;
        } catch (Throwable e) {

        }
    }

    private void finishOnClose() {
        try {
            if (transactionState != null) {

                if (this.cancelled) {
                    transactionState.setStatusCode(200);
                    transactionState.setErrorCode(905, StringDecoder.decode("", ""));

                }

                endTransaction();
            }
        } catch (Throwable t) {
            LOG.error(StringDecoder.decode("", ""), t);
        }
    }

    @Override
    public void close() throws IOException {
        finishOnClose();
        super.close();
    }

    /**
     * Read from the delegate source and collect metrics about the request.
     *
     * @param sink      the buffer to read data into.
     * @param byteCount the amount of data to read.
     * @return the number of bytes read.
     * @throws IOException may be thrown when accessing the delegate.
     */
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long ret;
        try {
            ret = super.read(sink, byteCount);
            bytesRead += (ret != -1) ? ret : 0;

            if (!detached && transactionState != null) {
                TransactionDispatcher.pendingTransactions.remove(transactionState);
                detached = true;
            }

            // End the transaction once the source has been consumed.
            if (ret == -1 || bytesRead == contentLength || this.isSourceComplete()) {
                NBSTransactionState outerTxnState = transactionState;

                if (outerTxnState != null) {
                    LOG.debug(StringDecoder.decode("", "") + bytesRead + StringDecoder.decode("", "") + ret);
                    com.networkbench.agent.impl.log.AgentLog.v(StringDecoder.decode("", "") + transactionState.toString());
                    endTransaction();
                }
            }

        } catch (IOException e) {

            if (transactionState != null) {
                transactionState.setStatusCode(200);
                NBSTransactionStateUtil.setErrorCodeFromException(transactionState, e);

                if (this.transactionState.getErrorCode() != -1) {

                    if (transactionState.getStatusCode() != 200) {
                        this.transactionState.setErrorDataInfo(e.toString(), new HashMap<String, String>(), e.getMessage());
                    }

                } else {
                    transactionState.setStatusCode(200);
                    transactionState.setErrorCode(905, e.getMessage());
                }

                endTransaction();
            }

            throw e;
        }

        return ret;
    }

    private void scheduleTransactionEnd(final NBSTransactionState transactionState) {
        if (transactionState == null) {
            return;
        }
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    transactionState.end();
                    TransactionDispatcher.dispatch(new ErrorEvent(transactionState));

                } catch (Throwable t) {
                    com.networkbench.agent.impl.log.AgentLog.error(StringDecoder.decode("", "") + t.getMessage());
                }
            }
        }, endDelaySeconds, TimeUnit.SECONDS);
    }

    /**
     * @return true if the source is exhausted, false otherwise.
     * @throws IOException if the source cannot be interrogated.
     */
    private boolean isSourceComplete() throws IOException {
        return ((BufferedSource) this.delegate()).exhausted();
    }
}
