package com.networkbench.agent.impl.okhttp3;

import com.RNFetchBlob.Response.RNFetchBlobFileResp;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import app.io2.d0_2;
import app.io2.q_2;

public class TrackedFileResponseBody extends RNFetchBlobFileResp {

    private final static Logger logger = LoggerFactory.getLogger();
    private final ResponseBody body;
    private tg.h_2 bufferedSource;
    private NBSTransactionState transactionState;
    private boolean tracked;

    public TrackedFileResponseBody(ResponseBody body, NBSTransactionState transactionState, boolean tracked) {
        this.body = body;
        this.transactionState = transactionState;
        this.tracked = tracked;

    }

    @Override
    public long contentLength() {

        if (this.body != null) {
            return body.contentLength();
        } else {
            return 0;
        }

    }

    @Override
    public tg.h_2 source() {
        if (bufferedSource == null) {
            bufferedSource = q_2.d(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private d0_2 wrapSource(tg.h_2 okioInSource) {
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
