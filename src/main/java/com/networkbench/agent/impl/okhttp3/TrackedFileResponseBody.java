/*
 * Presents an OkHttp ResponseBody as an RNFetchBlobFileResp. Length, type and close are forwarded
 * to the wrapped body, while reads go through a TrackedSource that receives the transaction state,
 * the tracked flag and the body's content length.
 */
package com.networkbench.agent.impl.okhttp3;

import com.RNFetchBlob.Response.RNFetchBlobFileResp;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class TrackedFileResponseBody extends RNFetchBlobFileResp {

    private final static Logger logger = LoggerFactory.getLogger();
    private final ResponseBody body;
    private BufferedSource bufferedSource;
    private NBSTransactionState transactionState;
    private boolean tracked;

    public TrackedFileResponseBody(ResponseBody body, NBSTransactionState transactionState, boolean tracked) {
        this.body = body;
        this.transactionState = transactionState;
        this.tracked = tracked;

    }

    @Override
    public long contentLength() {

        // A missing body reports 0 rather than a length taken from the body.
        if (this.body != null) {
            return body.contentLength();
        } else {
            return 0;
        }

    }

    @Override
    public BufferedSource source() {
        // The source is wrapped once and cached, so repeated source() calls share one buffer and
        // one TrackedSource instead of counting the same bytes through several wrappers.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(BufferedSource okioInSource) {
        // The length is read when the source is first wrapped; OkHttp reports -1 here when the
        // length is unknown.
        return new TrackedSource(transactionState, okioInSource, tracked, body.contentLength());
    }

    @Override
    public void close() {
        body.close();
    }

    @Override
    public MediaType contentType() {

        return body.contentType();
    }
}
